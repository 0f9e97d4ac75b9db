/*
 * Provides a base for dialog-style list screens that turns request and paging state into Epoxy
 * placeholder and footer models. Subclasses pass a Pair of status code and message to
 * initLoadingState, which drives the refresh indicator and rebuilds models after a failure. While
 * building models they call checkStatus for the empty-list case and addLoadMoreView or
 * addInvisibleLoadMoreView for the footer. Binding a loading footer while more pages exist calls
 * loadMore, so reaching the list end drives paging. Retry buttons go through retryWhenLoadFail,
 * which either fetches the next page again or refreshes the whole list.
 */
package com.selrolix.dalsaren.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.draberia.dalsaren.common.ui.BaseListDialogFragment
import com.draberia.dalsaren.common.util.BarUtils
import com.draberia.dalsaren.common.util.isTranslucentStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.base.LoadMoreFailView_
import com.selrolix.dalsaren.ui.base.LoadingMoreViewModel_
import com.selrolix.dalsaren.util.LCLogger

abstract class LanfanBaseListDialogFragment : BaseListDialogFragment() {

    companion object {
        const val TAG = "LanfanBaseFragment"
    }

    /**
     * Set on every onScrolled call and cleared when the state becomes idle or settling, though
     * onScrolled calls during a fling can set it again.
     */
    var isScrolling: Boolean = false

    /**
     * Read only in initView, so an override must already return true when the view is set up for
     * ideLoadImageListener to be attached.
     */
    open var dontLoadImageInScroll = false

    val ideLoadImageListener = IdeLoadImageListener()

    /**
     * The load-more failure footer passes true to request the same page again, while the
     * empty-list failure view uses the default false and reloads from the start.
     */
    open fun retryWhenLoadFail(loadMore: Boolean = false) {
        if (loadMore) {
            loadMore()
        } else {
            onRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DarkModeAppTheme)
    }

    override fun initView(view: View) {
        val window = activity?.window
        // Status bar placeholder takes the bar height only with a translucent status bar
        if (window != null && isTranslucentStatusBar(window)) {
            view.findViewById<View>(R.id.viewStatusBar)?.run {
                layoutParams?.height = BarUtils.statusBarHeight()
            }
        } else {
            view.findViewById<View>(R.id.viewStatusBar)?.run {
                layoutParams?.height = 0
            }
        }
        // scrollListener is declared further down, but property initializers run at construction,
        // before initView is called, so it is already set here.
        recyclerView.addOnScrollListener(scrollListener)
        if (dontLoadImageInScroll) {
            recyclerView.addOnScrollListener(ideLoadImageListener)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE || RecyclerView.SCROLL_STATE_SETTLING == newState) {
                isScrolling = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            isScrolling = true
        }
    }


    /**
     * Picks the same way as addLoadMoreView but uses the hidden loading footer; a null
     * loadingState fails the check and adds a loading footer.
     */
    fun addInvisibleLoadMoreView(
        controller: EpoxyController,
        canLoadMore: Boolean,
        loadingState: Pair<Int, String?>?,
        size: Int
    ) {
        // 4: load failed
        if (loadingState?.first == 4) {
            addLoadMoreFailView(controller = controller, size = size)
        } else {
            addInvisibleLoadingView(
                controller = controller,
                size = size,
                canLoadMore = canLoadMore
            )
        }
    }

    fun addLoadMoreView(
        controller: EpoxyController,
        canLoadMore: Boolean,
        loadingState: Pair<Int, String?>?,
        size: Int
    ) {
        // 4: load failed
        if (loadingState?.first == 4) {
            addLoadMoreFailView(controller = controller, size = size)
        } else {
            addLoadingView(controller = controller, size = size, canLoadMore = canLoadMore)
        }
    }

    /**
     * Observed with this fragment as lifecycle owner, so updates stop once it is destroyed.
     */
    open fun initLoadingState(loadingState: MutableLiveData<Pair<Int, String?>>) {
        loadingState.observe(this, Observer {
            val (code, msg) = it
            LCLogger.d(javaClass.simpleName, "加载状态:$code, msg = $msg")
            // 0: loading, 1: loaded, 4: load failed
            showRefreshing(code == 0)
            // Only code 4 forces a model rebuild, letting the controller add a failure view; other
            // codes only change the refresh indicator.
            when (code) {
                4 -> {
                    epoxyController.requestModelBuild()
                }
                1 -> {
                    showRefreshing(false)
                }
            }
        })
    }

    open fun addInvisibleLoadingView(
        controller: EpoxyController,
        size: Int,
        canLoadMore: Boolean
    ) {
        // The id embeds the list size, so with 20 items it is loading20 and after a page grows the
        // list to 40 it becomes loading40, a new model that Epoxy binds again and that therefore
        // requests the next page.
        LoadingMoreViewModel_()
            .id("loading${size}")
            .onClickItemListener {
                loadMore()
            }
            .onBind { model, view, _ ->
                view.visibility = View.GONE
                // Binding the footer means it has been reached, so with canLoadMore it starts the
                // next page load at once; otherwise it shows its text state.
                if (canLoadMore) {
                    view.showLoading()
                    loadMore()
                } else {
                    view.showText()
                }
            }
            .addTo(controller)
    }

    open fun addLoadingView(controller: EpoxyController, size: Int, canLoadMore: Boolean) {
        LoadingMoreViewModel_()
            .id("loading${size}")
            .onClickItemListener {
                loadMore()
            }
            .onBind { model, view, _ ->
                if (canLoadMore) {
                    view.showLoading()
                    loadMore()
                } else {
                    view.showText()
                }
            }
            .addTo(controller)
    }

    open fun addLoadMoreFailView(controller: EpoxyController, size: Int) {
        LoadMoreFailView_()
            .id("loadmorefail_${size}")
            .retryListener {
                retryWhenLoadFail(loadMore = true)
            }
            .addTo(controller)
    }


    /**
     * Returns true when the list has items so the caller goes on to build its rows; for an empty
     * list it adds at most one placeholder chosen by the request state and returns false. Loading
     * adds no model, only the refresh indicator, and other states add nothing. Ids here append
     * list.size, which is 0 in this branch.
     */
    open fun checkStatus(
        controller: EpoxyController,
        list: List<*>,
        request: Async<*>
    ): Boolean {
        LCLogger.d(TAG, "list.isEmpty() = ${list.isEmpty()} size = ${list.size}, request:${request::class.java}")
        if (list.isEmpty()) {
            when (request) {
                is Loading -> showRefreshing(true)
                is Success -> {
                    EmptyView_()
                        .id("emptyView" + list.size)
                        .text("暂无数据")
                        .addTo(controller)
                }
                is Fail -> {
                    LoadFailView_()
                        .id("loadFailView" + list.size)
                        .also {
                            LCLogger.d(
                                TAG, "loading fail: ${request.error}"
                            )
                        }
                        .onBind { model, holder, position ->
                            holder.tvHint.text = getString(2131886344)
                        }
                        .retryListener { retryWhenLoadFail() }
                        .addTo(controller)
                }
                else -> {
                }
            }
            return false
        }
        return true
    }
}
