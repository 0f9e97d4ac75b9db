/*
 * Starts one ticket fetch for the current state. fetchTickets runs on the IO dispatcher, its async
 * result is stored through requestSelector, and an FbHistoryReducer built with the same isClear
 * flag reduces it.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.history

import com.draberia.dalsaren.common.core.state.LcDefaultCursorState
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.feedback.FbTicket
import kotlinx.coroutines.Dispatchers

internal class FbHistoryRefreshAction(
    private val viewModel: FbHistoryViewModel,
    private val isClear: Boolean
) : (LcDefaultCursorState<FbTicket, Cursor>) -> Unit {
    override fun invoke(state: LcDefaultCursorState<FbTicket, Cursor>) {
        // execute is reached through the view model's scope, so the with block is needed to call
        // it.
        with(viewModel) {
            suspend { fetchTickets(isClear, state, viewModel) }.execute(
                Dispatchers.IO,
                requestSelector,
                FbHistoryReducer(viewModel, isClear)
            )
        }
    }
}
