/*
 * ViewModel base that cancels viewModelScope when the model is cleared, before the superclass
 * clean-up runs.
 */
package com.draberia.dalsaren.common.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel

abstract class BaseViewModel() : ViewModel() {

    override fun onCleared() {
        viewModelScope.cancel()
        super.onCleared()
    }

}
