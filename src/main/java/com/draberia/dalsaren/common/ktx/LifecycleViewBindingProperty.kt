/*
 * Base delegate that creates a view binding on first read and caches it while a subclass-supplied
 * lifecycle owner lives. On a caching read it registers an observer that, on ON_DESTROY, posts
 * clear() through HANDLER instead of clearing inline, so the binding is dropped after the destroy
 * event rather than during it.
 */
package com.draberia.dalsaren.common.ktx

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

internal abstract class LifecycleViewBindingProperty<R : Any, V : ViewBinding>(
    private val viewBinder: (R) -> V,
) : ViewBindingProperty<R, V> {

    private class ClearOnDestroyLifecycleObserver(
        private val property: LifecycleViewBindingProperty<*, *>,
    ) : LifecycleObserver {

        private companion object {
            private val mainHandler: Handler = HANDLER
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            mainHandler.post { property.clear() }
        }
    }

    private var viewBinding: V? = null

    abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    override fun clear() {
        viewBinding = null
    }

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        return viewBinding ?: run {
            val lifecycleOwner = getLifecycleOwner(thisRef)
            val lifecycle = lifecycleOwner.lifecycle
            val binding = viewBinder(thisRef)
            // Once the owner is DESTROYED no ON_DESTROY will follow, so a cached binding would
            // never be cleared; it is returned uncached and every later read builds a new one.
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                // An observer is added on each caching read, so after clear() the next read
                // registers another one on the owner current at that time.
                lifecycle.addObserver(ClearOnDestroyLifecycleObserver(this))
                viewBinding = binding
            }
            binding
        }
    }
}
