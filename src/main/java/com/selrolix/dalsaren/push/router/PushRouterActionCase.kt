/*
 * Holds at most one pending push event in LiveData and delivers it once. Consuming an event sets
 * its isAlreadyCtEvent flag and clears the LiveData, so later subscribers and observers skip it.
 * postEvent and consume set the value directly, so both must run on the main thread.
 */
package com.selrolix.dalsaren.push.router

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class PushRouterActionCase<T : PushEvent>() : IPushRouterListener<T> {

    private val liveData = MutableLiveData<T?>()

    /**
     * 处理事件，如果事件还没消费则执行回调并消费掉事件
     */
    fun dispatch(event: T?, obj: (T) -> Unit) {
        if (!shouldHandle(event)) return
        // shouldHandle has already ruled out null, so the !! cannot throw here.
        obj(event!!)
        consume(event)
    }

    /**
     * 消费这个事件
     */
    override fun consume(event: T?) {
        // Flags the event passed in even if it is not the current one, and clears whatever event
        // is current.
        event?.isAlreadyCtEvent = true
        liveData.value = null
    }

    /**
     * 发送事件
     */
    fun postEvent(event: T?) {
        liveData.value = event
    }

    fun clearEvent(){
        postEvent(null)
    }

    /**
     * 订阅这个事件，如果这个事件已经发送且还没消费的话立马执行回调
     */
    override fun subscribe(obj: (T) -> Unit) {
        // Fires only for an event that is already pending. Unlike observe, later posts do not
        // reach this callback.
        dispatch(getCurrentEvent(), obj)
    }

    /**
     * 这个事件是否还没消费
     */
    override fun shouldHandle(event: T?): Boolean {
        return event != null && !event.isAlreadyCtEvent
    }

    /**
     * 这个事件是否还有没有处理过
     */
    override fun hasPending(): Boolean {
        return shouldHandle(getCurrentEvent())
    }

    /**
     * 获取当前的事件
     */
    override fun getCurrentEvent(): T? {
        return liveData.value
    }


    override fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<T?>) {
        liveData.observe(lifecycleOwner, ObserverWrapper(observer))
    }

    class ObserverWrapper<T : PushEvent>(private val delegate: Observer<T?>) :
        Observer<T?> {
        override fun onChanged(t: T?) {
            // Also filters out the null set by consume and clearEvent, so observers see only
            // pending events.
            if (t != null && !t.isAlreadyCtEvent) {
                delegate.onChanged(t)
            }
        }
    }

}
