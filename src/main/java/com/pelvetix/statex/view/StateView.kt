/*
 * A FrameLayout that holds one content child plus loading, empty and error pages, inflated on
 * demand, and shows only the chosen page. Layout ids and retry flags come from XML attributes and
 * fall back to StateViewConfig when unset. Callbacks also fall back to config defaults. The public
 * show methods go through show(). It records the state, then on the main thread inflates and
 * reveals the target page, wires retry clicks and fires the matching callback. showContent does
 * nothing until another state has been shown through show().
 */
package com.pelvetix.statex.view

import com.selrolix.dalsaren.R
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.collection.ArrayMap

class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IStateView {
    /**
     * Cache of page views keyed by state. CONTENT is the XML child. The other pages are added on
     * first inflate and dropped when their layout id changes.
     */
    private val stateViews = ArrayMap<StateEnum, View>() // 状态页面的View集合
    /**
     * Set by showLoading, and cleared after an immediate finish callback so show() does not fire
     * it a second time.
     */
    private var contentEnabled = true // 显示加载中页面时是否回调 loadingFinishedCallback
    /**
     * Only read and never reassigned, so the guards in show() and showContent() always pass on
     * this flag.
     */
    private var errorEnabled = true
    /**
     * Becomes true on the first show() call. Until then showContent() is ignored, so calling it
     * right after inflation leaves the XML child as it is.
     */
    private var loadingEnabled = false // 是否已切换过状态,为false时不会显示内容页面
    /**
     * Assigned before the UI switch is posted, so off the main thread it can run ahead of what is
     * on screen.
     */
    var state: StateEnum = StateEnum.CONTENT // 当前状态
        private set
    /**
     * Becomes true the first time CONTENT is shown via show(), and nothing here resets it.
     */
    var loaded = false // 内容页面是否已显示过
    var enableNullRetry = false // 空页面是否显示重试
    private var defaultNullRetry = false // 空页面是否显示重试
    var enableErrorRetry = false // 失败页面是否显示重试
    private var defaultErrorRetry = false // 失败页面是否显示重试

    private var contentCallback: ((View, Any?) -> Unit)? = null
    private var errorCallback: ((View, Any?) -> Unit)? = null
    private var emptyCallback: ((View, Any?) -> Unit)? = null
    private var loadingCallback: ((View, Any?) -> Unit)? = null
    private var loadingFinishedCallback: ((StateView, Any?) -> Unit)? = null
    /**
     * Ids of views inside the empty and error pages that trigger a retry. When unset, each read
     * asks StateViewConfig.
     */
    private var retryIds: IntArray? = null
        get() = field ?: StateViewConfig.defaultRetryIds()
    private var animationDuration: Long = 0

    /**
     * A per-instance callback wins over the config default. This is resolved on each access, so a
     * later setOnEmpty takes effect on the next show.
     */
    private val onEmpty: ((View, Any?) -> Unit)?
        get() = emptyCallback ?: StateViewConfig.defaultEmptyCallback()

    private val onContent: ((View, Any?) -> Unit)?
        get() = contentCallback ?: StateViewConfig.defaultContentCallback()

    private val onLoading: ((View, Any?) -> Unit)?
        get() = loadingCallback ?: StateViewConfig.defaultLoadingCallback()

    private val onError: ((View, Any?) -> Unit)?
        get() = errorCallback ?: StateViewConfig.defaultErrorCallback()

    /**
     * Setting a different id drops the cached empty page so the next show inflates the new layout.
     * A value of -1 means the getter defers to StateViewConfig.
     */
    var emptyLayout: Int = -1 // 空页面
        set(value) {
            if (field != value) {
                removeStateView(StateEnum.EMPTY)
                field = value
            }
        }
        get() {
            return if (field == -1) StateViewConfig.defaultEmptyLayout() else field
        }
    var errorLayout: Int = -1 // 失败页面
        set(value) {
            if (field == value) return
            removeStateView(StateEnum.ERROR)
            field = value
        }
        get() {
            return if (field == -1) StateViewConfig.defaultErrorLayout() else field
        }
    var loadingLayout: Int = -1 // 加载中页面
        set(value) {
            if (field == value) return
            removeStateView(StateEnum.LOADING)
            field = value
        }
        get() {
            return if (field == -1) StateViewConfig.defaultLoadingLayout() else field
        }

    /**
     * Config defaults are read first so they hold when attributes are absent. XML attributes then
     * override the layouts and retry defaults.
     */
    init {
        val config = StateViewConfig
        defaultNullRetry = config.defaultNullRetry()
        defaultErrorRetry = config.defaultErrorRetry()
        animationDuration = config.animationDuration()
        val array = context.obtainStyledAttributes(attrs, R.styleable.StateView)
        try {
            // These setters run while the cache is empty, so their removeStateView calls remove
            // nothing.
            emptyLayout = array.getResourceId(R.styleable.StateView_empty_layout, -1)
            errorLayout = array.getResourceId(R.styleable.StateView_error_layout, -1)
            loadingLayout = array.getResourceId(R.styleable.StateView_loading_layout, -1)
            defaultErrorRetry = array.getBoolean(R.styleable.StateView_enable_error_retry, config.defaultErrorRetry())
            defaultNullRetry = array.getBoolean(R.styleable.StateView_enable_null_retry, config.defaultNullRetry())
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            array.recycle()
        }
        // The public retry flags start from the resolved defaults and can be changed afterwards.
        enableNullRetry = defaultNullRetry
        enableErrorRetry = defaultErrorRetry
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Exactly one child is allowed, because that child becomes the CONTENT page. Zero or two
        // children throw.
        if (childCount > 1 || childCount == 0) {
            throw UnsupportedOperationException("StateLayout only have one child view")
        }
        // Registered only if nothing is cached yet, so a content view set earlier through
        // setContentView is kept.
        if (stateViews.isEmpty()) {
            this.setContentView(getChildAt(0))
        }
    }

    /**
     * Inflates the page if needed, sets it VISIBLE and every other cached page GONE (the content
     * child included), then returns the shown view.
     */
    fun showStateView(state: StateEnum): View {
        val target = inflateStateView(state)
        stateViews.values.forEach {
            if (target == it) {
                it.visibility = VISIBLE
            } else {
                it.visibility = GONE
            }
        }
        return target
    }

    /**
     * Core switch used by every show method. Exceptions during the switch, such as a missing
     * layout, are printed and swallowed, while state has already been updated.
     */
    fun show(state: StateEnum, extra: Any?) {
        if (errorEnabled) {
            loadingEnabled = true
        }
        this.state = state
        runOnMainThread {
            try {
                val target = showStateView(state)
                when (state) {
                    StateEnum.EMPTY -> {
                        // Retry views found by id in the empty page get a click that calls
                        // showLoading(). Ids absent from this layout are skipped by the null-safe
                        // call.
                        if (enableNullRetry) {
                            val ids = retryIds
                            ids?.forEach {
                                target.findViewById<View>(it)
                                    ?.clickWithDuration(animationDuration) { this.showLoading() }
                            }
                        }
                        onEmpty?.invoke(target, extra)
                    }
                    StateEnum.ERROR -> {
                        if (enableErrorRetry) {
                            val ids = retryIds
                            ids?.forEach {
                                target.findViewById<View>(it)
                                    ?.clickWithDuration(animationDuration) { this.showLoading() }
                            }
                        }
                        onError?.invoke(target, extra)
                    }
                    StateEnum.LOADING -> {
                        onLoading?.invoke(target, extra)
                        // contentEnabled comes from showLoading. It is false after an immediate
                        // finish callback, so that callback is not fired twice.
                        if (contentEnabled) {
                            loadingFinishedCallback?.invoke(this, extra)
                        }
                    }
                    else -> {
                        // Marks that content has been shown at least once before the content
                        // callback runs.
                        loaded = true
                        onContent?.invoke(target, extra)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs inline when already on the main looper. Otherwise it posts to this view's handler so
     * view changes happen on the UI thread.
     */
    fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            handler.post { action() }
        }
    }

    /**
     * Removes the cached page and detaches it from this layout. Does nothing if that state was
     * never inflated.
     */
    fun removeStateView(state: StateEnum) {
        stateViews.remove(state)?.run { removeView(this) }
    }

    /**
     * Builder-style setter returning this so calls can be chained.
     */
    fun setOnLoadingFinished(finishCallback: (StateView, Any?) -> Unit): StateView {
        loadingFinishedCallback = finishCallback
        return this
    }

    fun setOnEmpty(onEmpty: (view: View, args: Any?) -> Unit): StateView {
        emptyCallback = onEmpty
        return this
    }

    /**
     * Returns the cached page, or inflates it from the resolved layout id, adds it as a child and
     * caches it.
     */
    fun inflateStateView(state: StateEnum): View {
        var view = stateViews[state]
        if (view == null) {
            var layoutId = -1
            when (state) {
                StateEnum.EMPTY -> layoutId = emptyLayout
                StateEnum.ERROR -> layoutId = errorLayout
                StateEnum.LOADING -> layoutId = loadingLayout
                else -> layoutId = -1
            }
            // A -1 id means neither this view nor the config supplied a layout. CONTENT always
            // lands here when no child was registered.
            if (layoutId == -1) {
                when (state) {
                    StateEnum.EMPTY -> throw Resources.NotFoundException("No StateLayout emptyLayout is set")
                    StateEnum.ERROR -> throw Resources.NotFoundException("No StateLayout errorLayout is set")
                    StateEnum.LOADING -> throw Resources.NotFoundException("No StateLayout loadingLayout is set")
                    StateEnum.CONTENT -> throw Resources.NotFoundException("No StateLayout contentView is set")
                }
            }
            // Inflated with this as parent so layout params apply, but with attachToRoot false,
            // then added explicitly.
            view = LayoutInflater.from(this.context).inflate(layoutId, this, false)
            addView(view)
            stateViews[state] = view
        }
        return view
    }

    /**
     * 显示加载中页面
     * @param [showFinishCallback] 与 [showLoadingCallback] 同为true时,立即回调 [loadingFinishedCallback]
     * @param [showLoadingCallback] 加载中页面显示后是否回调 [loadingFinishedCallback]
     */
    override fun showLoading(extra: Any?, showFinishCallback: Boolean, showLoadingCallback: Boolean) {
        // With showLoading(x, true, true), the finish callback fires now and contentEnabled is
        // cleared, so show() skips it. The defaults (false, true) fire it after the loading
        // callback. Any call with showLoadingCallback false never fires it.
        contentEnabled = showLoadingCallback
        if (showFinishCallback && showLoadingCallback) {
            this.loadingFinishedCallback?.invoke(this, extra)
            contentEnabled = false
        }
        // When already loading, this reruns the loading callback on the loading page, and the
        // finish callback if enabled. It skips show() and its visibility changes.
        if (state == StateEnum.LOADING) {
            onLoading?.invoke(inflateStateView(StateEnum.LOADING), extra)
            if (contentEnabled) {
                loadingFinishedCallback?.invoke(this, extra)
            }
            return
        }
        this.show(StateEnum.LOADING, extra)
    }

    override fun showEmpty(extra: Any?) {
        this.show(StateEnum.EMPTY, extra)
    }

    override fun showError(extra: Any?) {
        this.show(StateEnum.ERROR, extra)
    }

    override fun showContent(extra: Any?) {
        if (errorEnabled && loadingEnabled) {
            show(StateEnum.CONTENT, extra)
        }
    }

    /**
     * Registers the view as the CONTENT page without adding it as a child. showStateView then
     * toggles its visibility along with the other pages.
     */
    fun setContentView(view: View) {
        stateViews[StateEnum.CONTENT] = view
    }
}
