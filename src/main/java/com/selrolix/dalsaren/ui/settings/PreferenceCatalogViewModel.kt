package com.selrolix.dalsaren.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.draberia.dalsaren.common.core.backgroundContext
import com.selrolix.dalsaren.persistence.sqlitedb.lcDataBase
import com.selrolix.dalsaren.ui.base.BaseViewModel

class PreferenceCatalogViewModel : BaseViewModel() {

    // Emits true when the stored badge has a positive count
    fun checkBadge(): LiveData<Boolean> = liveData(backgroundContext()) {
        val number = lcDataBase().badgeNumberDao().load(262149)
        // A missing row is treated as a count of zero, so the emitted value is false, never null.
        val flag = (number?.count ?: 0) > 0
        emit(flag)
    }
}
