/*
 * Shows a paged list of blocked users in an Epoxy controller, drawing each user as a Compose item
 * whose callback unblocks that user through the view model. initData records a show event,
 * connects the view model's loading state and starts the first load. Refresh and load-more call
 * the same view-model load method with true and false respectively. initView adds item spacing and
 * wires the toolbar.
 */
package com.selrolix.dalsaren.ui.settings.items

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.composableInterop
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.databinding.FragmentBlackListBinding
import com.selrolix.dalsaren.util.TrackUtil

class BlackListFragment : LcBaseFragment(R.layout.fragment_black_list) {

    val viewModel: BlackViewModel by fragmentViewModel()

    val bing: FragmentBlackListBinding by viewBindingFragment(FragmentBlackListBinding::bind)

    override fun epoxyController(): EpoxyController {
        return simpleController(viewModel) { state ->
            if (!checkStatus(state.feeds, state.request)) return@simpleController

            state.feeds.forEach { user ->
                composableInterop(user.user.id, user.darkValue) {
                    UserItem(user.user) {
                        viewModel.unBlack(it)
                    }
                }
            }
            // The invisible load-more trigger is enabled only while the cursor is non-null and
            // non-empty; a null or empty cursor means no further page is requested.
            addInvisibleLoadMoreViewDefault(state.cursor.isNullOrEmpty().not(), viewModel.loadingState.value, state.feeds.size)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        TrackUtil.trackShowBlackList()

        initLoadingState(viewModel.loadingState)

        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)
        recyclerView.run {
            (adapter as? EpoxyControllerAdapter)?.let { adapter ->
                // 25dp above the first item, 10dp around every other edge
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // A view that is being removed or is not yet bound has no adapter
                        // position, so it keeps zero offsets.
                        val pos = parent.getChildAdapterPosition(view)
                        if (pos == RecyclerView.NO_POSITION) return
                        val models = adapter.copyOfModels
                        // An empty model snapshot leaves the offsets at zero.
                        if (models.isEmpty()) return
                        val model = models[pos]

                        with(outRect) {
                            if ((parent.layoutManager?.itemCount ?: 0) == 0) {
                                return
                            } else {
                                if (pos == 0) {
                                    // The pixel values come from dpToPxFloat and are truncated by
                                    // toInt, so any fractional pixel is dropped.
                                    top = DimensionUtil.dpToPxFloat(25).toInt()
                                    bottom = DimensionUtil.dpToPxFloat(10).toInt()
                                } else {
                                    top = DimensionUtil.dpToPxFloat(10).toInt()
                                    bottom = DimensionUtil.dpToPxFloat(10).toInt()
                                }
                            }
                        }
                    }
                })
            }
        }
        bing.toolbar.setTitleText("黑名单")
        bing.toolbar.setBackListener {
            // Back navigation is passed to the activity rather than handled by this fragment.
            requireActivity().onBackPressed()
        }
    }

    override fun onRefresh() {
        viewModel.load(true)
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        bing.toolbar.setDarkMode(darkMode)
        // Both the toolbar and the view model are told about the mode change, so item colours can
        // follow it.
        viewModel.onDarkModeChanged()
    }

    override fun loadMore() {
        viewModel.load(false)
    }

    override fun getStatusEmptyText() = "你没有拉黑任何人"
}
