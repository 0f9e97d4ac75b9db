/*
 * ViewModel for the debug screen; its only member is a read-only LiveData created with no value.
 */
package com.selrolix.dalsaren.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ui.BaseViewModel

internal class DebugViewModel : BaseViewModel() {
    val onFavoriteAdded: LiveData<Any> = MutableLiveData()
}
