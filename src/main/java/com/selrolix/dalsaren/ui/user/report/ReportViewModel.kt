package com.selrolix.dalsaren.ui.user.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ktx.launchIn
import com.draberia.dalsaren.common.ktx.launchSafely
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.usecase.IUploadUseCase
import com.selrolix.dalsaren.usecase.ImageUploadUseCase
import unnamed.BaseViewModel
import unnamed.ReportTag

class ReportViewModel : BaseViewModel(), IUploadUseCase by ImageUploadUseCase() {

    private val _loadMutableLiveData: MutableLiveData<RvState<List<ReportTag>>> =
        MutableLiveData()
    val loadLiveData: LiveData<RvState<List<ReportTag>>> = _loadMutableLiveData


    val _reportStateMutableLiveData = MutableLiveData<HttpState<Unit>>()
    val reportStateLiveData: LiveData<HttpState<Unit>> = _reportStateMutableLiveData

    private var _reason = ""
    val reason get() = _reason

    override fun onCleared() {
        clearUploadJob()
        super.onCleared()
    }

    fun getTags() {
        launchSafely {
            val state = UserRepository.instance.getReportTags()
            // Anything that is not a success is treated as a failure
            _loadMutableLiveData.postValue(
                if (state is HttpState.HttpSuccessState) {
                    // An empty tag list becomes RvState.Empty rather than an empty Success, so
                    // selectTags then has no list to rebuild.
                    if (state.data.isEmpty()) RvState.Empty else RvState.Success(state.data.map { v -> ReportTag(v) })
                } else {
                    RvState.fromFailure(state as HttpState.Failure)
                }
            )
        }
    }

    /**
     * The reason is stored even before tags load. Every tag whose name equals value is marked
     * selected, and all others are cleared.
     */
    fun selectTags(value: String) {
        _reason = value
        (loadLiveData.value as? RvState.Success<List<ReportTag>>)?.let {
            // setValue must run on the main thread.
            _loadMutableLiveData.value = RvState.Success(it.data.map { v ->
                ReportTag(
                    v.name,
                    value == v.name,
                )
            })
        }
    }

    /**
     * Upload loading and failure states are forwarded unchanged. Only a successful upload sends
     * the report, using its result as ident.
     */
    fun report(id: Int, type: Int, text: String) = invokePicsChain { result ->
        when (result) {
            is HttpState.Loading -> _reportStateMutableLiveData.value = result
            is HttpState.Failure -> _reportStateMutableLiveData.value = result
            is HttpState.HttpSuccessState -> reportEnd(id, type, text, result.data)
        }
    }

    private fun reportEnd(
        id: Int,
        type: Int,
        text: String,
        ident: String,
    ) {
        launchIn(this) {
            // Reason is read now, so the latest selectTags choice is sent.
            _reportStateMutableLiveData.postValue(UserRepository.instance.report(id, type, reason, text, ident))
        }
    }
}
