// Stand-in for the lwjlol ViewModelKtx library (no registry serves it): a lazy value tied to a
// lifecycle owner. It is made on first use, or when the owner reaches CREATED, whichever comes
// first, so a view model held this way exists from the owner's onCreate on.
package com.lwjlol.viewmodelktx

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAwareLazy<out T>(
    private val owner: LifecycleOwner,
    initializer: () -> T
) : Lazy<T> {
    private var initializer: (() -> T)? = initializer
    private var cached: Any? = Uninitialized

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                if (!isInitialized()) value
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (cached === Uninitialized) {
                cached = initializer!!()
                initializer = null
            }
            return cached as T
        }

    override fun isInitialized(): Boolean = cached !== Uninitialized

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private object Uninitialized
}
