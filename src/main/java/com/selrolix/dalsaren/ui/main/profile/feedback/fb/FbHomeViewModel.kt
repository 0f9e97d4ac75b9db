/*
 * Loads the feedback categories, remembers which one the user picked, and submits a ticket with
 * that category and a description. getTags fills loadLiveData, selectTags rewrites that same list
 * so only the picked entry is checked, and createTicket uses the stored pick. When the delegated
 * upload use case holds pictures, they are uploaded first and the ticket is created only after a
 * Success.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.fb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.repositories.TicketRepository
import com.selrolix.dalsaren.model.feedback.FbCategories
import com.selrolix.dalsaren.usecase.IUploadUseCase
import com.selrolix.dalsaren.usecase.ImageUploadUseCase

class FbHomeViewModel : ViewModel(),IUploadUseCase by ImageUploadUseCase() {
    private val repository = TicketRepository()

    private val _loadMutableLiveData = MutableLiveData<RvState<List<FbCategories>>>()
    val loadLiveData: LiveData<RvState<List<FbCategories>>> = _loadMutableLiveData

    private var tag:FbCategories? = null

    fun getTags() {
        launch {
            val result  = repository.getCategories()
            // A Success with an empty list becomes RvState.Empty, and any result that is not
            // Success is cast to HttpState.Error.
            _loadMutableLiveData.postValue(if (result is HttpState.Success){
                val it  = result.t
                if (it.isEmpty()) RvState.Empty else RvState.Success(it)
            }else RvState.error(result as HttpState.Error))
        }
    }

    fun selectTags(fb: FbCategories){
        tag = fb
        (loadLiveData.value as? RvState.Success<List<FbCategories>>)?.let {
            // This only acts once a Success list has been delivered. Each item is copied with
            // isCheck set only when its id matches, so picking id 3 from ids 1, 2 and 3 checks
            // just the third.
            _loadMutableLiveData.value = RvState.Success(it.t.map { f->
                f.copy(
                    isCheck = fb.id == f.id
                )
            })
        }

    }

    private val _createTicketMutableLiveData = MutableLiveData<HttpState<Unit>>()
    val createTicketLiveData :LiveData<HttpState<Unit>> = _createTicketMutableLiveData

    fun createTicket(desc:String){
        // With no category selected, nothing is sent and createTicketLiveData stays unchanged.
        val id = tag?.id ?: return
        if (isEmptyJob()){
            create(id,desc)
        }else{
            // Pictures are uploaded first; the ticket is created once that succeeds
            invokePicsChain {
                if (it is HttpState.Error){
                    _createTicketMutableLiveData.value = it
                }else if (it is HttpState.Success<*>){
                    create(id,desc)
                }
            }

        }
    }

    private fun create(id:Int,desc:String){
        launch {
            // getServerIdents is read at send time, so on the upload path it runs after the chain
            // has reported Success.
            _createTicketMutableLiveData.postValue(repository.createTicket(id,desc,getServerIdents()))
        }
    }

    override fun onCleared() {
        super.onCleared()
        clearUploadJob()
    }
}
