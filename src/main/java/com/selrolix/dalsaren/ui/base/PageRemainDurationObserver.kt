/*
 * Measures in milliseconds how long a lifecycle owner stayed started. ON_START stamps the time and
 * ON_STOP stores the elapsed span, which each later cycle overwrites. The value reads 0 before the
 * first stop.
 */
package com.selrolix.dalsaren.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class PageRemainDurationObserver : LifecycleObserver {
    private var entryTime: Long = 0
    private var remainDuration: Long = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        entryTime = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        remainDuration = System.currentTimeMillis() - entryTime
    }

    fun getRemainDuration() = remainDuration
}
