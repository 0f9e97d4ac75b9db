/*
 * Keeps, per owner object, the set of Lazy delegates read on it, all held weakly.
 */
package com.selrolix.dalsaren.common.core

import java.util.Collections
import java.util.WeakHashMap

object LazyRegistry {

    private val lazysByOwner: WeakHashMap<Any, MutableSet<Lazy<*, *>>> = WeakHashMap()

    fun register(owner: Any, lazy: Lazy<*, *>) {
        // Both map keys and set members are weak, so entries drop once the owner or delegate is
        // garbage collected.
        val lazies = lazysByOwner.getOrPut(owner) { Collections.newSetFromMap<Lazy<*, *>>(WeakHashMap()) }
        // Set semantics make repeated reads of the same delegate a no-op.
        lazies += lazy
    }
}
