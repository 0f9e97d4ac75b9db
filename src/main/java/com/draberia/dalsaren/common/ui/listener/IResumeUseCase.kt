/*
 * Lifecycle observer that splits resume events into a first call and later calls on the given
 * callback, then resets and detaches itself when the owner is destroyed.
 */
package com.draberia.dalsaren.common.ui.listener

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class IResumeUseCase(private val callback: IReentryResume) : DefaultLifecycleObserver {

    var resumed = false
        private set
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {

        // Only the first resume reaches firstResume; every later resume goes to retryResume until
        // onDestroy clears the flag.
        if (!resumed) {
            callback.firstResume()
            resumed = true
        } else {
            callback.retryResume()
        }


    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        resumed = false
        // After removal, the owner's lifecycle no longer calls this observer.
        owner.lifecycle.removeObserver(this)
    }
}
