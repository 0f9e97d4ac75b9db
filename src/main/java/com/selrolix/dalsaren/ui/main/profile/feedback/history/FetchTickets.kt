/*
 * Requests one page of tickets for the state's stateId with 15 as the last argument, starting from
 * the stored cursor unless the load is clearing.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.history

import com.draberia.dalsaren.common.core.state.LcDefaultCursorState
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.feedback.FbTicket

internal suspend fun fetchTickets(
    isClear: Boolean,
    state: LcDefaultCursorState<FbTicket, Cursor>,
    viewModel: FbHistoryViewModel
): Pair<List<FbTicket>, Cursor> {
    // A clearing load and a state with no cursor both send null, so both ask for the first page.
    val cursorString = if (isClear) null else state.cursor?.nextCursor
    return viewModel.api.feedback().getTickets(state.stateId, cursorString, 15)
}
