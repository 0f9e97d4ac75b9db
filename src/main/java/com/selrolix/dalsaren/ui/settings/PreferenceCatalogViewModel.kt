/*
 * Reads a badge-count record from the user database on the IO dispatcher and exposes, as LiveData,
 * whether that count is above zero.
 */
package com.selrolix.dalsaren.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.draberia.dalsaren.common.core.ioDispatcher
import com.selrolix.dalsaren.persistence.sqlitedb.userDataBase
import com.selrolix.dalsaren.ui.base.BaseViewModel

class PreferenceCatalogViewModel : BaseViewModel() {

    // Emits true when the stored badge has a positive count
    fun checkBadge(): LiveData<Boolean> = liveData(ioDispatcher) {
        val number = userDataBase.badgeNumberDao().load(262149)
        // A missing record or null count falls back to zero, so it yields false.
        val flag = (number?.count ?: 0) > 0
        emit(flag)
    }
}
