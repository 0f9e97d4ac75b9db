/*
 * A read-only property delegate that computes its value once through the initializer and caches
 * it; a private sentinel marks "not computed", so a null result also stays cached.
 */
package app.ui.executor

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class AutoPlayScrollListener<T, V : Any?>(initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var value: Any? = UNINITIALIZED

    private val initializer: (T, KProperty<*>) -> V = initializer

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // Runs on every read, before the cache check, and throws if the receiver is null.
        CallbackConsumer.invoke(thisRef!!, this)
        // Computed once on first access, then cached.
        if (value == UNINITIALIZED) {
            value = initializer(thisRef, property)
        }
        return (value as V)
    }

    private object UNINITIALIZED {}
}
