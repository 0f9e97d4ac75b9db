/*
 * Holds one observable category name string as MutableLiveData, with an empty companion object.
 */
package com.selrolix.dalsaren.ui.recipe.category

import androidx.lifecycle.MutableLiveData

import com.draberia.dalsaren.common.ui.BaseViewModel

class RecipeCategoryViewModel : BaseViewModel() {
    val categoryName =  MutableLiveData<String>()

    companion object
}
