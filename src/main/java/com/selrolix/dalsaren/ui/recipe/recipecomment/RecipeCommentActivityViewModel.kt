/*
 * Holds the finish signal that RecipeCommentActivity observes; any Int posted closes it.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.ui.base.BaseViewModel

class RecipeCommentActivityViewModel : BaseViewModel() {
    val finishEvent = MutableLiveData<Int>()
}
