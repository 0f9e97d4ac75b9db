/*
 * Records the wall-clock time in milliseconds, in startTime, each time the observed lifecycle
 * owner reaches ON_START.
 */
package com.selrolix.dalsaren.ui.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class PageRemainDurationObserver constructor() : LifecycleObserver {

    var startTime = 0L

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startTime = System.currentTimeMillis()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        System.currentTimeMillis()
    }
}
