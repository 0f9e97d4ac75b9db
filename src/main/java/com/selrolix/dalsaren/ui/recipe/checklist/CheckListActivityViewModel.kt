/*
 * Logic-free state holder for the checklist screen: observable position, count and snackbar data,
 * plus a mutable recipe id and an IntentBundle list.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import androidx.lifecycle.MutableLiveData

import com.draberia.dalsaren.common.ui.BaseViewModel

import kotlin.Pair
import kotlin.Triple

class CheckListActivityViewModel : BaseViewModel() {

    val positionLiveData = MutableLiveData<Int>()

    val indexedRecipeLiveData = MutableLiveData<Pair<Int, String>>()

    val countLiveData = MutableLiveData<Int>()

    val intentBundles = ArrayList<IntentBundle>()

    var recipeId: String = ""

    /**
     * CheckListActivity destructures this as title, image and collected flag.
     */
    var liveShowCollectSnackBar = MutableLiveData<Triple<String, String, Boolean>>()

}
