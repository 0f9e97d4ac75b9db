package com.pelvetix.statex.view

import android.os.SystemClock
import android.view.View
import androidx.annotation.LayoutRes

/**
 * App-wide defaults of every [StateView]: the state layouts, the ids that retry, the callbacks run
 * when a state shows, and whether the empty and error pages retry. Set once at start.
 */
object StateViewConfig {
    val instance: StateViewConfig
        get() = this

    @LayoutRes
    var emptyLayout: Int = -1

    @LayoutRes
    var errorLayout: Int = -1

    @LayoutRes
    var loadingLayout: Int = -1

    var retryIds: IntArray? = null

    var contentCallback: ((View, Any?) -> Unit)? = null
    var emptyCallback: ((View, Any?) -> Unit)? = null
    var loadingCallback: ((View, Any?) -> Unit)? = null

    /** Runs when the error page shows, with the error passed to it (e.g. to show its text). */
    var errorTextBinder: ((View, Any?) -> Unit)? = null

    var nullRetry: Boolean = true
    var errorRetry: Boolean = true

    /** Clicks on a retry view closer together than this (ms) are ignored. */
    var clickDuration: Long = 500L

    fun defaultEmptyLayout(): Int = emptyLayout
    fun defaultErrorLayout(): Int = errorLayout
    fun defaultLoadingLayout(): Int = loadingLayout
    fun defaultRetryIds(): IntArray? = retryIds
    fun defaultContentCallback() = contentCallback
    fun defaultEmptyCallback() = emptyCallback
    fun defaultLoadingCallback() = loadingCallback
    fun defaultErrorCallback() = errorTextBinder
    fun defaultNullRetry(): Boolean = nullRetry
    fun defaultErrorRetry(): Boolean = errorRetry
    fun animationDuration(): Long = clickDuration
}

/** A click listener that ignores clicks coming within [duration] ms of the last one it ran. */
internal fun View.clickWithDuration(duration: Long, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= duration) {
            lastClick = now
            action(it)
        }
    }
}
