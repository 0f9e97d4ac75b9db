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
import unnamed.CollectItem
import unnamed.EventRecorder

/**
 * 合集详情
 */
class CollectAlbumViewModel(initialState: CollectAlbumDetailState): LcViewModel<CollectAlbumDetailState>(initialState) {

    /**
     * Feeds shown, the last page request (items paired with the next cursor), and the cursor used
     * for the next page.
     */
    data class CollectAlbumDetailState(
        val feeds: List<CollectItem> = emptyList(),
        val request: Async<Pair<List<CollectItem>,String>> = Uninitialized,
        val cursor: String = ""
    ): LcState()

    companion object: MavericksViewModelFactory<CollectAlbumViewModel, CollectAlbumDetailState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectAlbumDetailState
        ): CollectAlbumViewModel {
            return CollectAlbumViewModel(state)
        }
    }


    val repository = CollectAlbumRepository.instance

    var title = ""

    /**
     * Titles over 8 characters keep the first 7 plus an ellipsis, e.g. "ABCDEFGHIJ" becomes
     * "ABCDEFG…"; 8 or fewer stay unchanged.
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

    /**
     * Any value other than -1 counts as multi-choice, including null.
     */
    fun isInMultiChoice():Boolean{
        return checkMode.value != -1
    }

    val checkedItems = MutableLiveData<List<CollectItem>>()
    val removeResult = MutableLiveData<Boolean>()

    fun submitBatch(id:String){
        when(checkMode.value){
            // Remove mode: checked ids are joined with a trailing comma, e.g. "a,b,"; nothing is
            // sent when no feed is checked.
            1->{
                this.i { state ->
                    val ids = StringBuilder()
                    for(feed in state.feeds){
                        if(feed.checked){
                            ids.append(feed.id)
                            ids.append(",")
                        }
                    }
                    if(ids.isEmpty()){
                        return@i
                    }

                    this.launchIO{
                        val result = repository.removeRecipes(id, ids.toString())
                        removeResult.postValue(result)
                        // Multi-choice ends only on success, so a failed removal keeps the mode
                        // and the checked feeds.
                        if(result){
                            checkMode.postValue(-1)
                        }
                    }
                }
            }

            // Add mode keeps only checked feeds and joins ids without a trailing comma, e.g.
            // "a,b".
            0->{
                this.i { state ->
                    EventRecorder.record("collect_allbum_detail")

                    val copy = ArrayList(state.feeds)
                    val iterator = copy.iterator()
                    while(iterator.hasNext()){
                        val item = iterator.next()
                        if(!item.checked){
                            iterator.remove()
                        }
                    }

                    val ids = StringBuilder()
                    for(feed in copy.withIndex()){
                        val index = feed.index
                        val value = feed.value
                        ids.append(value.id)
                        if(index != copy.lastIndex){
                            ids.append(",")
                        }
                    }

                    this.launchIO{
                        val result = repository.addRecipes(id, ids.toString())
                        // Observers get the added items on success and an empty list on failure.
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
        checkMode.postValue(-1)
        // Assigned directly, unlike checkMode, so the count resets at once and this must run on
        // the main thread.
        checkedCount.value = 0
        this.i {  state ->
            val changeCheckState = state.feeds.map {
                it.copy(checked = false, multiChoice = false)
            }
            h { CollectAlbumDetailState(changeCheckState, request = it.request, cursor = it.cursor) }
        }
    }
}
