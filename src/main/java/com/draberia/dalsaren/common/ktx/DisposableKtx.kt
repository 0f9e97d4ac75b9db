package com.draberia.dalsaren.common.ktx

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes this subscription when [owner] is destroyed (at once if it already is). Returns the
 * subscription. Must be called on the main thread (lifecycle observers are).
 */
fun Disposable.disposeOnClear(owner: LifecycleOwner): Disposable {
    val lifecycle = owner.lifecycle
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        dispose()
        return this
    }
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            dispose()
        }
    })
    return this
}
