package com.selrolix.dalsaren.ui.main.profile.feedback.history

import com.airbnb.mvrx.Async
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.state.LcDefaultCursorState
import com.selrolix.dalsaren.io.repositories.TicketRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.feedback.FbTicket
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlin.reflect.KProperty1

/** The user's feedback tickets, newest first, page by page. */
class FbHistoryViewModel(initialState: LcDefaultCursorState<FbTicket, Cursor>) :
    LcViewModel<LcDefaultCursorState<FbTicket, Cursor>>(initialState) {

    val api = TicketRepository()
    val refreshState = loadingState

    /** [isClear] loads the first page again, else the next one. */
    fun onRefresh(isClear: Boolean) = withState(FbHistoryRefreshAction(this, isClear))

    fun handleRequestResult(request: Async<*>, loadMore: Boolean) = postLoadingState(request, loadMore)

    /** [execute] for the loaders outside this class (FbHistoryRefreshAction). */
    @JvmName("executePublic")
    fun <T> (suspend () -> T).execute(
        dispatcher: CoroutineDispatcher,
        retainValue: KProperty1<LcDefaultCursorState<FbTicket, Cursor>, Async<T>>,
        reducer: LcDefaultCursorState<FbTicket, Cursor>.(Async<T>) -> LcDefaultCursorState<FbTicket, Cursor>
    ): Job = execute(dispatcher as CoroutineDispatcher?, retainValue as KProperty1<LcDefaultCursorState<FbTicket, Cursor>, Async<T>>?, reducer)
}
