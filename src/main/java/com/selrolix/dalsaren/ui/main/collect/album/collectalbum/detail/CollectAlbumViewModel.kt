/*
 * A Mavericks view model for an album detail screen: the feed list, the last page request and a
 * paging cursor live in Mavericks state, while multi-choice mode, checked count, checked items and
 * remove results are LiveData fields observed separately. submitBatch reads checkMode to pick
 * remove (1) or add (0), joins the checked feed ids into a comma string, calls the repository on
 * an IO coroutine, posts the outcome and resets checkMode to -1 on success. Most other public
 * calls hand the current state to action objects through withState, and those write back through
 * updateState and executeFlow.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.LcState
import com.draberia.dalsaren.common.ktx.launchIO
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.ui.main.collect.basic.CollectItem
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * 合集详情
 */
class CollectAlbumViewModel(initialState: CollectAlbumViewModel.CollectAlbumDetailState): LcViewModel<CollectAlbumViewModel.CollectAlbumDetailState>(initialState) {

    /**
     * The request pairs a loaded page of items with a nullable string; the cursor starts empty.
     */
    data class CollectAlbumDetailState(
        val feeds: List<CollectItem> = emptyList(),
        val request: Async<Pair<List<CollectItem>,String?>> = Uninitialized,
        val cursor: String = ""
    ): LcState()

    companion object: MavericksViewModelFactory<CollectAlbumViewModel, CollectAlbumDetailState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectAlbumDetailState
        ): CollectAlbumViewModel {
            // Builds the view model straight from the state Mavericks passes in, with no extra
            // dependencies.
            return CollectAlbumViewModel(state)
        }
    }


    val repository = CollectAlbumRepository.getRepository()

    var title = ""

    /**
     * Titles longer than 8 characters keep the first 7 plus an ellipsis, e.g. "ABCDEFGHIJ" becomes
     * "ABCDEFG…"; an 8-character title is kept whole.
     */
    fun updateTitle(value:String){
        title = value
        if(value.length > 8){
            title = "${value.substring(0, 7)}…"
        }
    }

    val checkedCount = MutableLiveData<Int>()

    /**
     * -1：非多选，0：批量添加，1：批量移除
     */
    val checkMode = MutableLiveData<Int>(-1)

    fun isInMultiChoice():Boolean{
        // Both batch modes, 0 and 1, count as multi-choice.
        return checkMode.value != -1
    }

    val checkedItems = MutableLiveData<List<CollectItem>>()
    val removeResult = MutableLiveData<Boolean>()

    fun submitBatch(id:String){
        // Any other mode, including -1, sends nothing.
        when(checkMode.value){
            1->{
                withState { state ->
                    val ids = StringBuilder()
                    // Builds ids with a trailing comma, e.g. "a,b,".
                    for(feed in state.feeds){
                        if(feed.isChecked){
                            ids.append(feed.id)
                            ids.append(",")
                        }
                    }
                    // With no checked feed the request is skipped entirely.
                    if(ids.isEmpty()){
                        return@withState
                    }

                    this.launchIO{
                        val result = repository.removeRecipeFromAlbum(id, ids.toString())
                        // removeResult is posted whether or not the removal succeeded; only
                        // success leaves multi-choice.
                        removeResult.postValue(result)
                        if(result){
                            checkMode.postValue(-1)
                        }
                    }
                }
            }

            0->{
                withState { state ->
                    TrackUtil.trackEvent("collect_allbum_detail")

                    // Filters a copy, so the feeds held in state are not mutated.
                    val copy = ArrayList(state.feeds)
                    val iterator = copy.iterator()
                    while(iterator.hasNext()){
                        val item = iterator.next()
                        if(!item.isChecked){
                            iterator.remove()
                        }
                    }

                    val ids = StringBuilder()
                    // Unlike the remove branch, the comma goes only between ids, e.g. "a,b".
                    for(feed in copy.withIndex()){
                        val index = feed.index
                        val value = feed.value
                        ids.append(value.id)
                        if(index != copy.lastIndex){
                            ids.append(",")
                        }
                    }

                    this.launchIO{
                        val result = repository.addRecipeToAlbum(id, ids.toString())
                        // On failure observers get an empty list instead of the checked items.
                        checkedItems.postValue(if(result) copy else listOf())
                        if(result){
                            checkMode.postValue(-1)
                        }
                    }
                }
            }
        }
    }

    /**
     * 关闭多选
     */
    fun closeMultiChoice(){
        // postValue is applied later on the main thread, while checkedCount is set at once, so it
        // must be called from the main thread.
        checkMode.postValue(-1)
        checkedCount.value = 0
        withState {  state ->
            val changeCheckState = state.feeds.map {
                it.copy(isChecked = false, isMultiCheckMode = false)
            }
            // Rebuilds the state keeping request and cursor, so only the feeds' check flags
            // change.
            updateState { CollectAlbumDetailState(changeCheckState, request = it.request, cursor = it.cursor) }
        }
    }

    /** The answer to the remove request (submitBatch in remove mode); true removes the checked feeds. */
    val deleteEvent get() = removeResult

    /** The multi-choice mode (checkMode) as the screens observe it. */
    val choiceMode get() = checkMode

    fun isMultiChoice() = isInMultiChoice()

    fun openMultiChoice(recipeId: String? = null) {
        // Opening always starts in remove mode (1).
        checkMode.postValue(1)
        withState(OpenMultiChoiceAction(recipeId, this))
    }

    fun fireCollectRecipes(id: String, isLoadMore: Boolean) = withState(FireCollectRecipesAction(this, id, isLoadMore))

    fun fireCollectExceptRecipes(id: String, isLoadMore: Boolean) =
        withState(FireCollectExceptRecipesAction(this, id, isLoadMore))

    fun changeCheckState(id: String, checked: Boolean) = withState(ChangeCheckStateAction(this, id, checked))

    fun deleteCheckedItem(ifEmptyAfterDelete: (() -> Unit)? = null) =
        withState(DeleteCheckedItemAction(this, ifEmptyAfterDelete))

    /** Drops an un-collected recipe from the list. */
    fun updateCollect(id: String) = withState(UpdateCollectAction(this, id))

    fun isNoteEmptyChecked(result: (Boolean) -> Unit) = withState(IsNoteEmptyCheckedAction(result))

    fun onDarkModeChanged() = withState(OnDarkModeChangedAction(this))

    /** setState for the state helpers of this screen (FireCollectRecipesAction …), which live outside the class. */
    fun updateState(reducer: (CollectAlbumDetailState) -> CollectAlbumDetailState) = setState { reducer(this) }

    /** execute for the page loaders (FireCollectRecipesAction, FireCollectExceptRecipesAction). */
    fun <T> executeFlow(
        flow: Flow<T>,
        dispatcher: CoroutineDispatcher,
        reducer: CollectAlbumDetailState.(Async<T>) -> CollectAlbumDetailState
    ) = flow.execute(dispatcher, reducer = reducer)
}
