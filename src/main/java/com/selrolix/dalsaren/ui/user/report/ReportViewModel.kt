/*
 * Drives the report screen: loads the report tags, records the chosen one as the reason, and sends
 * a report once the pictures are handled by the delegated upload use case. Tag lists reach
 * observers as RvState, and the report outcome as HttpState. selectTags should run before report,
 * because reportEnd sends reason rather than a parameter.
 */
package com.selrolix.dalsaren.ui.user.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.usecase.IUploadUseCase
import com.selrolix.dalsaren.usecase.ImageUploadUseCase
import unnamed.ReportTag

class ReportViewModel : BaseViewModel(), IUploadUseCase by ImageUploadUseCase() {

    private val _loadMutableLiveData: MutableLiveData<RvState<List<ReportTag>>> =
        MutableLiveData()
    val loadLiveData: LiveData<RvState<List<ReportTag>>> = _loadMutableLiveData


    // null while the pictures and the report are being sent
    val _reportStateMutableLiveData = MutableLiveData<HttpState<Unit>?>()
    val reportStateLiveData: LiveData<HttpState<Unit>?> = _reportStateMutableLiveData

    private var _reason = ""
    val reason get() = _reason

    override fun onCleared() {
        clearUploadJob()
        super.onCleared()
    }

    fun getTags() {
        launch {
            val state = UserRepository.instance.getReportTags()
            // Anything that is not a success is treated as a failure
            _loadMutableLiveData.postValue(
                if (state is HttpState.Success) {
                    // An empty tag list becomes RvState.Empty rather than an empty success.
                    if (state.t.isEmpty()) RvState.Empty else RvState.Success(state.t.map { v -> ReportTag(v) })
                } else {
                    RvState.error(state as HttpState.Error)
                }
            )
        }
    }

    /**
     * Stores the reason and rebuilds the list so only tags whose name equals value are selected;
     * before the list loads, only the reason changes.
     */
    fun selectTags(value: String) {
        _reason = value
        (loadLiveData.value as? RvState.Success<List<ReportTag>>)?.let {
            _loadMutableLiveData.value = RvState.Success(it.t.map { v ->
                ReportTag(
                    v.name,
                    value == v.name,
                )
            })
        }
    }

    fun report(id: Int, type: Int, text: String) {
        // Reset first so observers can tell a new attempt from the last result.
        _reportStateMutableLiveData.value = null
        // An upload error ends the flow; on success its string becomes the report's ident.
        invokePicsChain { result ->
            when (result) {
                is HttpState.Error -> _reportStateMutableLiveData.value = result
                is HttpState.Success -> reportEnd(id, type, text, result.t)
            }
        }
    }

    private fun reportEnd(
        id: Int,
        type: Int,
        text: String,
        ident: String,
    ) {
        launch {
            // postValue because this runs inside a coroutine; reason stays empty if no tag was
            // chosen.
            _reportStateMutableLiveData.postValue(UserRepository.instance.report(id, type, reason, text, ident))
        }
    }
}
