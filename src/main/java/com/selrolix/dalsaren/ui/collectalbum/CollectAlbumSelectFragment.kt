/*
 * Shows a bottom sheet that lists the user's collect albums so that a recipe can be added to one
 * of them. The recipe id comes from the fragment's parcelable argument. initView sets up the
 * sheet, the row spacing and the create-album entry. initData subscribes to the request and fires
 * the fragment-scoped view model, whose feeds and request drive the Epoxy controller. Tapping an
 * album runs the add through the activity-scoped view model on the IO dispatcher, then reports the
 * result on main. Every navigation, both pushing the create page and going back, goes through the
 * activity view model.
 */
package com.selrolix.dalsaren.ui.collectalbum

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.lifecycleAwareLazy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.addSpacingDecoration
import com.selrolix.dalsaren.common.core.commonEpoxyController
import com.draberia.dalsaren.common.core.ioDispatcher
import com.draberia.dalsaren.common.core.mainDispatcher
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.setMargins
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.common.withParcelableArgs
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.base.LoadingViewModel_
import com.selrolix.dalsaren.util.ScreenUtils
import com.selrolix.dalsaren.util.ToastUtil
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.withContext

class CollectAlbumSelectFragment : LanfanBaseFragment() {

    /**
     * Scoped to the activity, so pushFragment, goBack and addRecipeToAlbum act on state shared
     * with the hosting activity.
     */
    private val activityVM: CollectAlbumActivityViewModel by lifecycleAwareLazy(this) {
        ViewModelProviders.of(requireActivity(), null).get(CollectAlbumActivityViewModel::class.java)
    }
    private val viewModel: CollectAlbumSelectViewModel by fragmentViewModel()

    private lateinit var bottomSheetView: View
    private lateinit var newAlbumView: View

    /**
     * NONE skips synchronization, which is enough for access from the main thread. The first
     * access must come after initView assigns bottomSheetView, or the lateinit read throws.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(bottomSheetView)
    }

    private val arg: CollectAlbumArg by args()

    companion object

    override fun getLayoutId(): Int = R.layout.fragment_collect_album_select

    override fun initView(rootView: View) {
        super.initView(rootView)
        bottomSheetView = rootView.findViewById(R.id.clContainer)
        rootView.findViewById<View>(R.id.clAddRecipeContainer)

        newAlbumView = rootView.findViewById(R.id.createNewAlbumView)
        newAlbumView.setThrottledClickListener {
            // At 10 or more stored albums, the handler shows a toast and returns without opening
            // the create page.
            if (RecipeRegistry.collectAlbumCount() >= 10) {
                ToastUtil.show("您最多可以建立10个收藏夹")
                return@setThrottledClickListener
            }
            // Forwards the same argument so the create page receives the same recipe id.
            activityVM.pushFragment(CollectAlbumCreateFragment().withParcelableArgs(arg))
        }

        recyclerView.addSpacingDecoration { _, _, outRect, _ ->
            outRect.left = 24.dp
            outRect.right = 24.dp
            outRect.bottom = 10.dp
        }

        // Posting defers the expansion until the sheet has been laid out.
        bottomSheetView.post {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The sheet starts at 60% of the screen height
        rootView.findViewById<View>(R.id.flSafeAreaBottom)?.apply {
            // For example, a 2000-pixel screen gives a top margin of 1200.
            val minScreenTop = (ScreenUtils.getScreenHeight(requireContext()) * 0.6).toInt()
            setMargins(0, minScreenTop, 0, 0)
        }

        // Both collapsing and hiding the sheet count as closing it and route to onBackPressed. An
        // expanded state does nothing.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    onBackPressed()
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                }
                else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onBackPressed()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Every change of request clears the refresh indicator, whether the request succeeded or
        // failed.
        viewModel.subscribe(this, CollectAlbumSelectState::request) {
            setRefreshing(false)
        }
        fireViewModel()
    }

    override fun fireViewModel() {
        viewModel.fire()
    }

    /**
     * Shared by the sheet callback and the successful add, so every exit from this page pops
     * through the activity view model.
     */
    override fun onBackPressed() {
        activityVM.goBack()
    }

    /**
     * When checkStatus returns false, only the status row it added is built and the album rows are
     * skipped. Keying each row by album id lets Epoxy diff the rows across updates.
     */
    override fun createEpoxyController(): EpoxyController = commonEpoxyController(viewModel) { state ->
        checkStatus(this, state.feeds, state.request) || return@commonEpoxyController

        state.feeds.asSequence().forEachIndexed { index, item ->
            ItemCollectAlbumView_()
                .id(item.id)
                .setAlbumModel(item)
                .setClickAction {
                    performAddRecipe(item)
                }
                .addTo(this)
        }
    }

    /**
     * With an empty list, this adds a loading, empty or fail row depending on the state, adds
     * nothing for any other state, and always returns false. With a non-empty list, only Fail
     * returns false. For example, 3 albums during a Loading refresh return true, so the albums
     * stay visible, while a Fail replaces them with the fail row.
     */
    override fun checkStatus(controller: EpoxyController, list: List<*>, async: Async<*>): Boolean {
        if (list.isEmpty()) {
            when (async) {
                is Loading -> {
                    LoadingViewModel_()
                        .id("loadingView${list.size}")
                        .addTo(controller)
                }
                is Success -> {
                    EmptyView_()
                        .id("emptyView${list.size}")
                        .text("暂无数据")
                        .addTo(controller)
                }
                is Fail -> {
                    addLoadFailView(controller, list)
                }
            }
            return false
        }
        return when (async) {
            is Loading -> true
            is Fail -> {
                addLoadFailView(controller, list)
                false
            }
            else -> true
        }
    }

    /**
     * The id embeds the list size, so an empty list gives loadFailView0.
     */
    private fun addLoadFailView(controller: EpoxyController, list: List<*>) {
        LoadFailView_()
            .id("loadFailView${list.size}")
            .onBind(OnModelBoundListener<LoadFailView_, LoadFailView.ErrorViewHolder> { _, holder, _ ->
                holder.textView.text = getString(R.string.load_fail)
            })
            .retryListener {
                setRefreshing()
            }
            .addTo(controller)
    }

    private fun performAddRecipe(album: CollectAlbumModel) {
        // The spinner is turned off only inside the main-dispatcher block after the add returns.
        showLoading(true)
        // The add runs on the IO dispatcher and the UI work runs back on main. On a false result
        // the page stays open.
        launch(ioDispatcher) {
            // addRecipeToAlbum returns a Boolean, and this call runs off the main thread.
            val result = activityVM.addRecipeToAlbum(album.id, arg.recipeId)
            withContext(mainDispatcher) {
                showLoading(false)
                if (result) {
                    ToastUtil.show("已添加到${album.title}")
                    onBackPressed()
                } else {
                    ToastUtil.show("添加失败")
                }
            }
        }
    }
}
