/*
 * Lifecycle observer that, whenever the given activity pauses or resumes, overrides its pending
 * window transition with the empty_anim resource. Registering it on an activity's lifecycle
 * applies this to every later pause and resume.
 */
package com.selrolix.dalsaren.ui.base

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class EmptyAnimObserver(val activity: Activity) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // The same resource is passed as both the enter and the exit animation.
        activity.overridePendingTransition(
            com.selrolix.dalsaren.R.anim.empty_anim,
            com.selrolix.dalsaren.R.anim.empty_anim
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        activity.overridePendingTransition(
            com.selrolix.dalsaren.R.anim.empty_anim,
            com.selrolix.dalsaren.R.anim.empty_anim
        )
    }

}
