package com.selrolix.dalsaren.push.router

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Read-only view of a one-time push event: check it, fetch it, mark it consumed or observe it,
 * with no way to post.
 */
interface IPushRouterListener<T : PushEvent> {

    fun subscribe(obj: (T) -> Unit)
    fun shouldHandle(event: T?): Boolean
    fun hasPending(): Boolean
    fun getCurrentEvent(): T?
    fun consume(event: T?)
    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<T?>)
}
