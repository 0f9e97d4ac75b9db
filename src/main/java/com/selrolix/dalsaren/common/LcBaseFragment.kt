/*
 * Base list fragment that joins BaseListFragment with IStateLayout, and every status and load-more
 * override forwards explicitly to IStateLayout's default body. A scroll listener keeps the public
 * isScrolling flag current. initView attaches that listener to the required RecyclerView, plus an
 * image-loading listener when dontLoadImageInScroll is true. Subclasses pass their loading-state
 * LiveData to initLoadingState, which stops the refresh indicator on codes 1 and 4 and, for 4,
 * also asks the Epoxy controller to rebuild its models.
 */
package com.selrolix.dalsaren.common

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.draberia.dalsaren.common.ui.BaseListFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.LCLogger

abstract class LcBaseFragment(@LayoutRes private val contentLayoutId: Int = 0) : BaseListFragment(contentLayoutId), IStateLayout {
    /**
     * Built only on first access, which happens only in initView when dontLoadImageInScroll is
     * true, so other fragments never allocate it; NONE skips locking and relies on single-thread
     * access.
     */
    private val ideLoadImageListener by lazy(LazyThreadSafetyMode.NONE) { IdeLoadImageListener() }

    /**
     * Set to true by every onScrolled callback and reset only when the state becomes idle or
     * settling, so it stays true throughout a finger drag.
     */
    var isScrolling = false
    /**
     * These texts are read from string resources when the fragment is constructed; they are var so
     * a subclass can replace them.
     */
    override var statusErrorHintText = AOSPUtils.getString(R.string.state_error_hint)
    override var statusErrorRetryText = AOSPUtils.getString(R.string.state_error_retry)
    override var statusEmptyText = AOSPUtils.getString(R.string.state_not_found)

    /**
     * 监测列表滚动状态
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
            when (scrollState) {
                // Settling, where the list keeps moving after the finger lifts, counts as not
                // scrolling here, the same as idle.
                RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_SETTLING -> {
                    isScrolling = false
                }
            }
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            isScrolling = true
        }
    }

    /**
     * Call this only once the view exists, because viewLifecycleOwner throws otherwise, and the
     * observer is dropped along with the view. Each pair is (code, message), and the message is
     * only logged. For example, (4, "x") stops refreshing and triggers requestModelBuild, while
     * (0, "x") or any code other than 1 and 4 is only logged.
     */
    open fun initLoadingState(loadingState: MutableLiveData<Pair<Int, String>>) {
        loadingState.observe(viewLifecycleOwner) {
            val (direction, msg) = it
            LCLogger.d(this.javaClass.simpleName, "加载状态:$direction, msg = $msg")
            when (direction) {
                1 -> {
                    showRefreshing(false)
                }
                4 -> {
                    showRefreshing(false)
                    requireEpoxyController().requestModelBuild()
                }
                else -> {
                }
            }
        }
    }

    /**
     * scrollListener is always registered; the image listener is added only when the flag is true.
     */
    override fun initView(view: View) {
        requireRecyclerView().addOnScrollListener(scrollListener)
        if (this.dontLoadImageInScroll){
            requireRecyclerView().addOnScrollListener(ideLoadImageListener)
        }
    }

    /**
     * This override and the ones below all name super<IStateLayout>, so IStateLayout's default
     * implementation is the one that runs; to change the behaviour, override these members again
     * in a subclass.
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

    /**
     * The Boolean result is passed through unchanged from IStateLayout.checkStatus.
     */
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
