/*
 * Holds two LiveData flags for a bottom sheet: whether it is visible and whether it was dismissed.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import androidx.lifecycle.MutableLiveData

import com.selrolix.dalsaren.ui.base.BaseViewModel

class BottomSheetActivityViewModel : BaseViewModel() {
    val sheetVisible = MutableLiveData<Boolean>()
    var sheetDismissed = MutableLiveData<Boolean>()
}
