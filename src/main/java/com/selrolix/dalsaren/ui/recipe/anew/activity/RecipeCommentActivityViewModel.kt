/*
 * View model holding one observable integer that observers receive when set.
 */
package com.selrolix.dalsaren.ui.recipe.anew.activity

import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.ui.base.BaseViewModel

class RecipeCommentActivityViewModel : BaseViewModel() {
    /**
     * Created empty, so observers get nothing until a value is posted.
     */
    val liveOnDismiss = MutableLiveData<Int>()
}
