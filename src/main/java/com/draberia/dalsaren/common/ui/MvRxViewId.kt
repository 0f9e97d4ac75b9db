package com.draberia.dalsaren.common.ui

import android.os.Bundle
import java.util.UUID
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The view id a MvRx view (BaseSimpleDialog) gives Mavericks: created on first read as
 * "<class simple name>_<random UUID>", kept across recreation with [saveTo] / [restoreFrom].
 * (MvRx 1.x had this class as com.airbnb.mvrx.MvRxViewId; Mavericks 3 has none.)
 */
class MvRxViewId : ReadOnlyProperty<Any, String> {
    private var value: String? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): String =
        value ?: "${thisRef::class.java.simpleName}_${UUID.randomUUID()}".also { value = it }

    /** Keeps an id already set; otherwise takes the one saved in [bundle], if any. */
    fun restoreFrom(bundle: Bundle?) {
        if (value == null) value = bundle?.getString(PERSISTED_VIEW_ID_KEY)
    }

    fun saveTo(bundle: Bundle) {
        value?.let { bundle.putString(PERSISTED_VIEW_ID_KEY, it) }
    }

    private companion object {
        const val PERSISTED_VIEW_ID_KEY = "mvrx:persisted_view_id"
    }
}
