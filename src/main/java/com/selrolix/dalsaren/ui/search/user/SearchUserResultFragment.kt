/*
 * Shows a user search screen with a toolbar search field, a list of matching users and a submit
 * action. Each text change asks the view model for matching users, and the results flow from its
 * searchResult live data into the adapter and the state view. Each row shows the match's styled
 * name and opens that user's profile on tap. Submitting navigates to the result destination with
 * the text wrapped in a SearchUserKey. The adapter lives only as long as the view, so later
 * callbacks reach it through null-safe calls.
 */
package com.selrolix.dalsaren.ui.search.user

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.toFragmentBundle
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.ktx.adapter.QuickAdapterBuilder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.hideSoftInput
import com.draberia.dalsaren.common.ktx.ui.linearManager
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.databinding.FragmentSearchRecommendUserBinding
import com.selrolix.dalsaren.databinding.ItemSearchUserBinding
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.search.user.model.SearchUserData
import com.selrolix.dalsaren.ui.search.user.viewmodel.SearchUserResultModel
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.adapter.applyRefreshState
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackground
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged

class SearchUserResultFragment : BasicFragment(R.layout.fragment_search_recommend_user) {

    private val bing by viewBindingFragment(FragmentSearchRecommendUserBinding::bind)
    val viewModel: SearchUserResultModel by viewModels()

    /**
     * This is nullable because initRv creates it and onDestroyView clears it, so a callback that
     * arrives after the view is gone does nothing.
     */
    var adapter: BaseQuickAdapter<SearchUserData, BaseViewHolder>? = null

    override fun initView(view: View) = bing.run {
        // Pull-to-refresh is off, so the list reloads only through the search field and the state
        // view.
        refreshLayout.setEnableRefresh(false)
        val marginHorizontal = DimensionUtil.dpToPxInt(24)
        // Only the first margin slot gets the 24dp value, and the other three are set to zero.
        AOSPUtils.setMargin(searchToolbar.searchView, marginHorizontal, 0, 0, 0)
        // Hides the soft keyboard first, then closes the whole activity rather than popping a
        // navigation destination.
        searchToolbar.backIcon.clickOnce {
            requireActivity().hideSoftInput()
            requireActivity().finish()
        }

        initRv()
    }

    private fun initRv() {
        adapter = QuickAdapterBuilder<SearchUserData>().apply {
            setLayout(R.layout.item_search_user)
            // This runs for every row, so every rebind, including the one from onDarkModeChanged,
            // reapplies the background for the current mode.
            bind { holder, data ->
                ItemSearchUserBinding.bind(holder.itemView).run {
                    nameText.text = data.nameSpan
                    nameText.setDarkAwareBackground()
                }
            }
        }.adapter
        bing.recyclerView.run {
            // The non-null assertion holds because the adapter was assigned just above.
            linearManager(this@SearchUserResultFragment.adapter!!)
            addItemDecoration(ItemOffsetDecoration())
        }

        // The cast is needed because the listener receives the adapter as a general type, and the
        // tapped row's user id selects the profile to open.
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            val item = quickAdapter.data[position] as SearchUserData
            startActivity(ProfileActivity.createIntent(requireContext(), item.userData.id))
        }
    }

    override fun onDarkModeChanged(dark: Boolean) {
        bing.searchToolbar.backIcon.setDarkAwareBackground()
        bing.searchToolbar.searchView.darkMode = dark
        // Rebinding every row reruns the bind block, so each name background follows the new mode.
        bing.recyclerView.skinNotifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter together with the view, so the fragment does not keep the adapter of a
        // destroyed view.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bing.searchToolbar.searchView.run {
            setHint("搜索用户")
            showSuggestion = true
            setOnRequestSuggestionListener {
                // An empty query clears the list locally instead of calling the view model, for
                // example after the last character is deleted.
                if (it.isEmpty()) {
                    this@SearchUserResultFragment.adapter?.data?.clear()
                    bing.recyclerView.skinNotifyDataSetChanged()
                    return@setOnRequestSuggestionListener
                }
                viewModel.searchUsers(it)
            }
            // The second lambda argument is ignored, and only the text goes into the destination's
            // arguments.
            setOnSearchClickListener { text, _ ->
                findNavController()
                    .navigate(R.id.toUserSearchResult, SearchUserKey(text).toFragmentBundle())
            }
            toggleKeyboard(true)
        }

        // Because the observer is tied to viewLifecycleOwner, it stops when the view is destroyed,
        // and adapter?. skips any state that arrives while no adapter exists.
        viewModel.searchResult.observe(viewLifecycleOwner, Observer<RvState<List<SearchUserData>>> { state ->
            adapter?.applyRefreshState(state, null, bing.stateView)
        })

        bing.searchToolbar.searchView.observeTextChanges()
        TrackUtil.trackSearchUser()

        bing.stateView.setOnLoadingFinished { _, _ ->
            viewModel.searchUsers()
        }
    }

    /**
     * Every row gets 36dp on both sides and 16dp below. The first row gets 20dp above and the
     * others 16dp, so adjacent rows sit 32dp apart.
     */
    private class ItemOffsetDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            rect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val childPos = parent.getChildAdapterPosition(view)
            // A view that is being removed reports NO_POSITION and gets no offsets.
            if (childPos == RecyclerView.NO_POSITION) return

            val viewType = parent.layoutManager?.getItemViewType(view)
            val itemCount = parent.layoutManager?.itemCount ?: 0

            // When the layout manager reports no items, the rect is left unchanged.
            if (itemCount == 0) return

            rect.left = DimensionUtil.dpToPxInt(36)
            rect.right = DimensionUtil.dpToPxInt(36)
            rect.bottom = DimensionUtil.dpToPxInt(16)
            rect.top = if (childPos == 0) {
                DimensionUtil.dpToPxInt(20)
            } else {
                DimensionUtil.dpToPxInt(16)
            }
        }
    }
}
