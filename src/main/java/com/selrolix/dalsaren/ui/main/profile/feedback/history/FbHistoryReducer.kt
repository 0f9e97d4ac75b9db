/*
 * Folds the result of one ticket-page request into the cursor list state. The view model sees the
 * result first, and then withRequest merges the request into the state. The same isClear flag
 * drives both steps.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.history

import com.airbnb.mvrx.Async
import com.draberia.dalsaren.common.core.state.LcDefaultCursorState
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.feedback.FbTicket

internal class FbHistoryReducer(
    private val viewModel: FbHistoryViewModel,
    private val isClear: Boolean,
) : (
    LcDefaultCursorState<FbTicket, Cursor>,
    Async<Pair<List<FbTicket>, Cursor?>>
) -> LcDefaultCursorState<FbTicket, Cursor> {
    override fun invoke(
        state: LcDefaultCursorState<FbTicket, Cursor>,
        request: Async<Pair<List<FbTicket>, Cursor?>>
    ): LcDefaultCursorState<FbTicket, Cursor> {
        // The view model gets the negated flag, so a clearing load passes false here and a
        // follow-up load passes true.
        viewModel.handleRequestResult(request, !isClear)
        return state.withRequest(isClear, request)
    }
}
