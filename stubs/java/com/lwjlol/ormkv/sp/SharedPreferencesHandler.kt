// Stand-in for the lwjlol OrmKv library: the key-value store kept in SharedPreferences. Strings,
// booleans, ints, longs, floats and string sets are stored as such; null removes the key.
package com.lwjlol.ormkv.sp

import android.content.SharedPreferences
import com.lwjlol.ormkv.OrmKvHandler

/**
 * get checks contains first, so a missing key gives the default. A key stored under another type
 * than the default's makes the SharedPreferences getter throw ClassCastException. A null default
 * falls to else and gets the raw stored value.
 */
class SharedPreferencesHandler(private val sp: SharedPreferences) : OrmKvHandler {

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, default: T): T {
        if (!sp.contains(key)) return default
        return when (default) {
            is String -> sp.getString(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Int -> sp.getInt(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            is Set<*> -> sp.getStringSet(key, default as Set<String>)
            else -> sp.all[key]
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> throw IllegalArgumentException("unsupported value type for $key: ${value.javaClass.name}")
        }
        editor.apply()
    }
}
