/*
 * Delegated read-only property that computes its value on first read and returns the stored result
 * afterwards; every read also records the owner and delegate in LazyRegistry.
 */
package com.selrolix.dalsaren.common.core

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class Lazy<T: Any, V> constructor(private val initializer: (t: T, p: KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    /**
     * A private sentinel marks "not computed yet", so a null result is stored and not recomputed.
     */
    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        LazyRegistry.register(thisRef, this)
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        return value as V
    }

    private object EMPTY
}
