/*
 * Activity-scoped state holder for DebugActivity with one LiveData slot typed as Any.
 */
package com.selrolix.dalsaren

import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.ui.base.BaseViewModel

class DebugViewModel : BaseViewModel() {
    val liveEditSubProductPackage = MutableLiveData<Any>()
}
