/*
 * Holds recipe-sharing UI state for a Mavericks view model. ShareState declares no fields of its
 * own, so the flags live here as plain vars and the events flow through MutableLiveData streams
 * that views observe. The companion factory lets Mavericks build the model from the state it
 * creates or restores.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.selrolix.dalsaren.app.tuples.transform.ShareInfo
import com.selrolix.dalsaren.app.tuples.transform.ShareTarget

class RecipeShareViewModel(
    s: ShareState = ShareState()
) :
    LcViewModel<ShareState>(s) {

    /**
     * Mavericks calls create with the initial state. The context is ignored, so the model depends
     * only on that state.
     */
    companion object : MavericksViewModelFactory<RecipeShareViewModel, ShareState> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext,state:ShareState): RecipeShareViewModel {
            return RecipeShareViewModel(state)
        }
    }

    /**
     * These plain flags, unlike the LiveData fields below, notify no observer when they change, so
     * readers must check them directly.
     */
    var sharing: Boolean = false
    var loading: Boolean = false
    val shareEvents = MutableLiveData<ShareInfo>()
    var shareEnabled: Boolean = true
    var shareInfo = ShareInfo(-1, "", listOf())
    var shareTargets = MutableLiveData<ShareTarget>()
        /**
         * The private setter means only this class can replace the LiveData instance, so observers
         * stay attached to the same object. Outside code can still post values into it.
         */
        private set
    val shareSuccess = MutableLiveData<ShareInfo>()
    val shareFailure = MutableLiveData<ShareInfo>()
    val isPosting = MutableLiveData<Boolean>()
    val canRetry = MutableLiveData<Boolean>()
    //分享次数
    val shareCount = MutableLiveData<Int>()
    val shareProgress = MutableLiveData<Int>()
    // 分享错误码
    val shareErrorCode = MutableLiveData<Int>()
    // Posted by the recipe pager: a recipe was liked, collected or uncollected, or shared
    val likeStatus = MutableLiveData<Boolean>()
    val collectStatus = MutableLiveData<Boolean>()
    val uncollectStatus = MutableLiveData<Boolean>()
    val shareStatus = MutableLiveData<Boolean>()
}
