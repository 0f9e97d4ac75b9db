package com.selrolix.dalsaren.ui.main.profile.feedback.detail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.state.LcDefaultState
import com.selrolix.dalsaren.io.repositories.TicketRepository
import com.selrolix.dalsaren.model.feedback.FbCategories
import com.selrolix.dalsaren.model.feedback.FbMsg
import com.selrolix.dalsaren.ui.main.profile.feedback.FbTagArg
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlin.reflect.KProperty1

/** A feedback ticket's messages; the state's id is the ticket's id. */
class FbDetailViewModel(initialState: LcDefaultState<FbMsg>) : LcViewModel<LcDefaultState<FbMsg>>(initialState) {

    val repository = TicketRepository()
    val ticketId = initialState.stateId
    var type = 0
    var category: FbCategories? = null
    var haveNewMsg = false

    fun onRefresh(isRefresh: Boolean) = withState(OnRefreshLambda(this, isRefresh))

    fun addNewMsg(msg: FbMsg) = withState(AddNewMsgLambda(this, msg))

    fun onRequestChanged(request: Async<*>, extraEvent: Boolean) = postLoadingState(request, extraEvent)

    internal fun updateState(reducer: LcDefaultState<FbMsg>.() -> LcDefaultState<FbMsg>) = setState(reducer)

    /** [execute] for the state's loaders outside this class (OnRefreshLambda). */
    @JvmName("executePublic")
    fun <T> (suspend () -> T).execute(
        dispatcher: CoroutineDispatcher,
        retainValue: KProperty1<LcDefaultState<FbMsg>, Async<T>>,
        reducer: LcDefaultState<FbMsg>.(Async<T>) -> LcDefaultState<FbMsg>
    ): Job = execute(dispatcher as CoroutineDispatcher?, retainValue as KProperty1<LcDefaultState<FbMsg>, Async<T>>?, reducer)

    companion object : MavericksViewModelFactory<FbDetailViewModel, LcDefaultState<FbMsg>> {
        override fun initialState(viewModelContext: ViewModelContext) =
            LcDefaultState<FbMsg>(stateId = viewModelContext.args<FbTagArg>().ticketId)
    }
}
