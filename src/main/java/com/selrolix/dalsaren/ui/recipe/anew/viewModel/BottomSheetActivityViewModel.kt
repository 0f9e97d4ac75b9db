/*
 * Holds two Boolean LiveData values for a bottom sheet, an action signal and a shown state, and
 * neither starts with a value.
 */
package com.selrolix.dalsaren.ui.recipe.anew.viewModel

import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ui.BaseViewModel

class BottomSheetActivityViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "BottomSheetActivityViewModel"
    }

    val liveBottomSheetAction = MutableLiveData<Boolean>()

    var liveBottomSheetShow: MutableLiveData<Boolean> = MutableLiveData()

}
