package com.selrolix.dalsaren.ui.main.profile.feedback.fb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draberia.dalsaren.common.ktx.launchSafe
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.RvState.RvEmptyState
import com.draberia.dalsaren.common.net.RvState.RvSuccessState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.net.http.HttpState.Failure
import com.draberia.dalsaren.common.net.http.HttpState.HttpLoadingState
import com.draberia.dalsaren.common.net.http.HttpState.HttpSuccessState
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
        launchSafe {
            val result  = repository.getCategories()
            _loadMutableLiveData.postValue(if (result is HttpSuccessState){
                val it  = result.data
                if (it.isEmpty()) RvEmptyState else RvSuccessState(it)
            }else RvState.fromFailure(result as Failure))
        }
    }

    fun selectTags(fb: FbCategories){
        tag = fb
        (loadLiveData.value as? RvSuccessState<List<FbCategories>>)?.let {
            // Uses setValue, so this must run on the main thread. Exactly one item, the one whose
            // id matches, ends up selected.
            _loadMutableLiveData.value = RvSuccessState(it.data.map { f->
                f.copy(
                    select = fb.id == f.id
                )
            })
        }

    }

    private val _createTicketMutableLiveData = MutableLiveData<HttpState<Unit>>()
    val createTicketLiveData :LiveData<HttpState<Unit>> = _createTicketMutableLiveData

    fun createTicket(desc:String){
        // With no category selected the call returns here, so no loading or failure state is
        // posted at all.
        val id = tag?.id ?: return
        if (isEmptyJob()){
            create(id,desc)
        }else{
            // Pictures are uploaded first; the ticket is created once that succeeds
            invokePicsChain {
                // Upload progress and failure go straight to the ticket observer. On success,
                // create() posts the final state.
                if (it is HttpLoadingState){
                    _createTicketMutableLiveData.value = it
                }else if (it is Failure){
                    _createTicketMutableLiveData.value = it
                }else if (it is HttpSuccessState<*>){
                    create(id,desc)
                }
            }

        }
    }

    private fun create(id:Int,desc:String){
        launchSafe {
            // serverIdents holds the ids of the pictures uploaded through the use case.
            _createTicketMutableLiveData.postValue(repository.createTicket(id,desc,serverIdents))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any picture upload still running once this ViewModel is gone.
        clearUploadJob()
    }
}
