/*
 * Sends a feedback message: the attached pictures are uploaded first, and only if that succeeds
 * are the text and the returned picture string passed to the repository. The result, or the upload
 * error, is published on submitLiveData. Every upload method is handed to a single
 * ImageUploadUseCase instance, so all picture state lives there. Pending upload work is cleared in
 * onCleared before the base class is cleared.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.repositories.TicketRepository
import com.selrolix.dalsaren.model.feedback.FbMsg
import com.selrolix.dalsaren.usecase.IUploadUseCase
import com.selrolix.dalsaren.usecase.ImageUploadUseCase
import unnamed.PictureInput

class FbCreateViewModel : BaseViewModel(), IUploadUseCase {

    private val uploadUseCase = ImageUploadUseCase()

    private val repository: TicketRepository

    init {
        repository = TicketRepository()
    }

    /**
     * 提交的状态
     */
    private val _submitMutableLiveData = MutableLiveData<HttpState<FbMsg>>()
    val submitLiveData: LiveData<HttpState<FbMsg>> = _submitMutableLiveData

    /**
     * Read when create runs, not when submit is called. Set it before submitting, or the default 0
     * is sent.
     */
    var id = 0

    override fun onCleared() {
        clearUploadJob()
        super.onCleared()
    }

    //带着图片的地址发送
    private fun create(text: String, urls: String) {
        launch {
            // The repository result, success or error, goes straight to observers. postValue
            // allows this to be called from the coroutine.
            _submitMutableLiveData.postValue(repository.createMsg(id, text, urls))
        }
    }

    override fun isEmptyJob(): Boolean {
        return uploadUseCase.isEmptyJob()
    }

    override fun removePic(url: String) {
        uploadUseCase.removePic(url)
    }

    override fun clearUploadJob() {
        uploadUseCase.clearUploadJob()
    }

    fun submit(text: String) {
        //先发送图片
        invokePicsChain {
            when (it) {
                is HttpState.Error -> {
                    // On an upload failure, create is never called, so no message is sent and
                    // observers get the upload error as the submit state.
                    _submitMutableLiveData.value = it
                }
                is HttpState.Success -> {
                    // it.t is the string returned by the picture chain, which is sent as the
                    // message's urls.
                    create(text, it.t)
                }
            }
        }
    }

    override fun getServerIdents(): String = uploadUseCase.getServerIdents()

    override fun uploadPics(list: List<PictureInput>, callback: (HttpState<String>) -> Unit) {
        uploadUseCase.uploadPics(list, callback)
    }

    override fun invokePicsChain(callback: (HttpState<String>) -> Unit) {
        uploadUseCase.invokePicsChain(callback)
    }
}
