/*
 * Dialog-fragment version of the list base: it extends BaseListDialogFragmentFragment, implements
 * IStateLayout and forwards each status and load-more override to IStateLayout's default. onCreate
 * applies the ActionSheetDialogPanelStyle theme. initView sets the recycler view's height from the
 * navigation bar and attaches the scroll listeners. initLoadingState maps loading codes from a
 * LiveData to the refresh indicator and to model rebuilds, while scrollListener keeps isScrolling
 * current in the same way as the fragment version.
 */
package com.selrolix.dalsaren.common

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.draberia.dalsaren.common.ui.BaseListDialogFragmentFragment
import com.draberia.dalsaren.common.util.BarUtils
import com.draberia.dalsaren.common.util.hasNavigationBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.LCLogger

abstract class LcBaseListDialogFragmentFragment(anim: Boolean = false, @LayoutRes private val contentLayoutId: Int = 0) : BaseListDialogFragmentFragment(anim, contentLayoutId), IStateLayout {
    var isScrolling = false
    /**
     * All three texts load the state_not_found string at construction; they are var so a subclass
     * can set its own wording.
     */
    override var statusErrorHintText = AOSPUtils.getString(R.string.state_not_found)
    override var statusErrorRetryText = AOSPUtils.getString(R.string.state_not_found)
    override var statusEmptyText = AOSPUtils.getString(R.string.state_not_found)
    /**
     * Created only if initView finds dontLoadImageInScroll true; NONE means no locking, so it
     * relies on single-thread access.
     */
    private val ideLoadImageListener by lazy(LazyThreadSafetyMode.NONE) { IdeLoadImageListener() }

    /**
     * 监测列表滚动状态
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
            when (scrollState) {
                // Settling counts as idle, so isScrolling turns false while a fling is still
                // coming to rest.
                RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_SETTLING -> {
                    isScrolling = false
                }
            }
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            isScrolling = true
        }
    }

    open fun initLoadingState(loadingState: MutableLiveData<Pair<Int, String>>) {
        // The fragment itself is the lifecycle owner, so the observer stays active until the
        // fragment is destroyed rather than until its view is; each call adds another observer.
        loadingState.observe(this) {
            val (direction, msg) = it
            LCLogger.d(this.javaClass.simpleName, "加载状态:$direction, msg = $msg")
            // Before the when runs, refreshing is turned on only for code 0 and off for every
            // other code. So (0, m) shows the indicator, (1, m) turns it off twice, (4, m) turns
            // it off and then rebuilds the models, and any other code just turns it off.
            showRefreshing(direction == 0)
            when (direction) {
                1 -> {
                    showRefreshing(false)
                }
                4 -> {
                    epoxyController.requestModelBuild()
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must follow super.onCreate and run before the dialog is built, because
        // DialogFragment reads the style and theme when onCreateDialog creates the dialog.
        setStyle(STYLE_NORMAL, R.style.ActionSheetDialogPanelStyle)
    }

    override fun initView(view: View) {
        // 根据是否存在导航栏调整视图高度
        val hasNavigationBar =
                activity?.window?.let { it.hasNavigationBar() } == true
        if (hasNavigationBar) {
            // With a navigation bar, the recycler's layout height becomes exactly the
            // navigation-bar height; otherwise it is set to 0. The safe calls skip the change when
            // the inflated view has no child with id recycler or no layout params.
            view.findViewById<View>(R.id.recycler)?.layoutParams?.height =
                    BarUtils.getNavigationBarHeight()
        } else {
            view.findViewById<View>(R.id.recycler)?.layoutParams?.height = 0
        }

        recyclerView.addOnScrollListener(scrollListener)
        // scrollListener is always attached; the image listener is added only when
        // dontLoadImageInScroll is true.
        if (this.dontLoadImageInScroll){
            recyclerView.addOnScrollListener(ideLoadImageListener)
        }
    }

    /**
     * This override and those below use super<IStateLayout>, so IStateLayout's default body is the
     * implementation that runs for each member.
     */
    override val dontLoadImageInScroll: Boolean
        get() = super<IStateLayout>.dontLoadImageInScroll

    override fun loadMore() {
        super<IStateLayout>.loadMore()
    }

    override fun onLoadEmpty() {
        super<IStateLayout>.onLoadEmpty()
    }

    override fun retryWhenLoadFail(isLoadingMore: Boolean) {
        super<IStateLayout>.retryWhenLoadFail(isLoadingMore)
    }

    override fun checkStatus(
            controller: EpoxyController,
            dataList: List<*>?,
            asyncData: Async<*>
    ): Boolean {
        return super<IStateLayout>.checkStatus(controller, dataList, asyncData)
    }

    override fun addCheckStatusLoading(
            controller: EpoxyController,
            dataList: List<*>?,
            asyncData: Loading<*>
    ) {
        super<IStateLayout>.addCheckStatusLoading(controller, dataList, asyncData)
    }

    override fun addCheckStatusFail(controller: EpoxyController, dataList: List<*>?, asyncData: Fail<*>) {
        super<IStateLayout>.addCheckStatusFail(controller, dataList, asyncData)
    }

    override fun addCheckStatusSuccess(
            controller: EpoxyController,
            dataList: List<*>?,
            asyncData: Success<*>
    ) {
        super<IStateLayout>.addCheckStatusSuccess(controller, dataList, asyncData)
    }

    override fun addLoadingView(controller: EpoxyController, itemCount: Int, isVertical: Boolean) {
        super<IStateLayout>.addLoadingView(controller, itemCount, isVertical)
    }

    override fun addInvisibleLoadingView(
            controller: EpoxyController,
            itemCount: Int,
            isVertical: Boolean
    ) {
        super<IStateLayout>.addInvisibleLoadingView(controller, itemCount, isVertical)
    }

    override fun addLoadMoreFailView(
            controller: EpoxyController,
            itemCount: Int,
            loadMoreFailText: String
    ) {
        super<IStateLayout>.addLoadMoreFailView(controller, itemCount, loadMoreFailText)
    }

    override fun addLoadMoreView(
            controller: EpoxyController,
            hasMore: Boolean,
            loadingState: Pair<Int, String>,
            itemCount: Int
    ) {
        super<IStateLayout>.addLoadMoreView(controller, hasMore, loadingState, itemCount)
    }

    override fun addInvisibleLoadMoreView(
            controller: EpoxyController,
            hasMore: Boolean,
            loadingState: Pair<Int, String>,
            itemCount: Int,
            loadMoreFailText: String
    ) {
        super<IStateLayout>.addInvisibleLoadMoreView(
                controller,
                hasMore,
                loadingState,
                itemCount,
                loadMoreFailText
        )
    }

    override fun addLoadingMoreView(controller: EpoxyController, itemCount: Int, isVertical: Boolean) {
        super<IStateLayout>.addLoadingMoreView(controller, itemCount, isVertical)
    }
}
