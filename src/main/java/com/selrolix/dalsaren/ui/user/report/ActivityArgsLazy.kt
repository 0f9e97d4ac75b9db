/*
 * Supplies an activity's launch argument as a read-only delegated property: the first read takes
 * the object stored under one fixed extra key from the activity's intent, and later reads return
 * the cached value.
 */
package com.selrolix.dalsaren.ui.user.report

import android.app.Activity
import android.os.Parcelable
import com.selrolix.dalsaren.common.base.BaseActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// 从 Intent 中读取 Activity 参数，并在首次读取后缓存
class ActivityArgsLazy<T : Parcelable>(activity: BaseActivity) :
    ReadOnlyProperty<Activity, T> {
    private var cachedArgs: T? = null

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // Only a found value is cached; when the extra is absent, every access repeats the lookup
        // and throws again.
        if (cachedArgs == null) {
            val intent = thisRef.intent ?: throw IllegalArgumentException("There are no Activity intent!")
            // The cast to T is unchecked, so an extra of the wrong type fails where the value is
            // used rather than here.
            cachedArgs = (intent.getParcelableExtra<Parcelable>("lc_baseactivity_args")
                ?: intent.getSerializableExtra("lc_baseactivity_args")) as T?
        }
        return cachedArgs
            ?: throw IllegalArgumentException("Activity argument not found at key LC_BASEACTIVITY_ARGS!")
    }
}
