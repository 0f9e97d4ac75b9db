// Stand-in for the lwjlol OrmKv library (no registry serves it): a key-value store. get answers
// the stored value of the default's type, or the default when the key is absent.
package com.lwjlol.ormkv

interface OrmKvHandler {
    operator fun <T> get(key: String, default: T): T

    fun put(key: String, value: Any?)

    operator fun set(key: String, value: Any?) = put(key, value)
}
