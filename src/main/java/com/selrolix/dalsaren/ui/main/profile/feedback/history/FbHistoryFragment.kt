/*
 * Shows the user's feedback ticket history as a paged Epoxy list driven by FbHistoryViewModel.
 * initData starts the first load after a short delay. A refresh calls onRefresh(true), and
 * loadMore calls onRefresh(false) to fetch the next page. Each model build turns state.feeds into
 * one history item per ticket, coloured for the current dark-mode setting, and appends a hidden
 * load-more footer while the cursor reports more pages.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.setRecyclerSpacing
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.databinding.FragmentFbHistoryListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DimenUtils
import unnamed.TicketClickListener
import unnamed.fbHistoryItem

class FbHistoryFragment : LcBaseFragment(R.layout.fragment_fb_history_list) {

    private val bind: FragmentFbHistoryListBinding by viewBindingFragment(FragmentFbHistoryListBinding::bind)
    private val viewModel: FbHistoryViewModel by fragmentViewModel()

    val spacing = DimenUtils.dpToPx(24)
    val padding = DimenUtils.dpToPx(24)

    override fun initData(savedInstanceState: Bundle?) {
        // First load is delayed slightly after the view is created
        lifecycleScope.launch(Dispatchers.Main) {
           // The refresh is launched in lifecycleScope, so the pending delayed load is cancelled
           // if the lifecycle ends first.
           delay(310)
            onRefresh()
        }
    }


    override fun initView(view: View) {
        handleUiMode()
        bind.title.setTitleText("历史记录")
        bind.title.setBackListener {
            requireActivity().onBackPressed()
        }
        recyclerView.setRecyclerSpacing(spacing, spacing, padding, padding, padding, DimenUtils.dpToPx(48))
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        bind.title.setDarkMode(isDark)
        // Item colours are read from LcTheme inside the builder rather than kept in state, so a
        // rebuild is needed to apply the new mode.
        epoxyController.requestModelBuild()
    }

    override fun onRefresh() {
      viewModel.onRefresh(true)
    }

    override fun loadMore() {
        viewModel.onRefresh(false)
    }

    override fun epoxyController() = simpleController(viewModel){state->
        val data = this
        // When checkStatus returns false, neither ticket items nor the footer are built for this
        // state.
        if (!data.checkStatus(state.feeds,state.request))return@simpleController
        val mode = LcTheme.getColors(DarkModelUtil.instance.isDarkMode())
        state.feeds.forEach {
            data.fbHistoryItem {
                id(it.id)
                timer(it.createTime)
                tag(it.text)
                unReadMsg(it.nMsgs)
                mode(mode)
                // Each item's click listener carries that ticket's id.
                clickListener(TicketClickListener(this@FbHistoryFragment, it.id))
            }
        }
        // A null cursor counts as having no further pages, so the footer is only active when
        // hasNext is true.
        data.addInvisibleLoadMoreViewDefault(state.cursor?.hasNext == true, viewModel.refreshState.value, state.feeds.size)

    }

}
