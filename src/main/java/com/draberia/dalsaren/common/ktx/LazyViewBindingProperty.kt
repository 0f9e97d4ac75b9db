/*
 * Property delegate that builds a view binding from its owner on first read and caches it until
 * clear() is called, with no lifecycle tracking.
 */
package com.draberia.dalsaren.common.ktx

import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

internal class LazyViewBindingProperty<R : Any, V : ViewBinding>(
    private val viewBinder: (R) -> V,
) : ViewBindingProperty<R, V> {

    private var viewBinding: V? = null

    override fun clear() {
        viewBinding = null
    }

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        // After clear(), the next read calls viewBinder again.
        return viewBinding ?: viewBinder(thisRef).also { viewBinding = it }
    }
}
