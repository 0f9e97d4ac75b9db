/*
 * Loads a ticket's messages on the IO dispatcher through the view model's execute helper and
 * stores the response's category on the view model along the way. Each request change is reported
 * to the view model, with the extra event raised only when isRefresh is false, and withRequest
 * folds it into state.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.detail

import com.draberia.dalsaren.common.core.state.LcDefaultState
import com.selrolix.dalsaren.model.feedback.FbMsg
import kotlinx.coroutines.Dispatchers

internal class OnRefreshLambda(
    private val viewModel: FbDetailViewModel,
    private val isRefresh: Boolean
) : Function1<LcDefaultState<FbMsg>, Unit> {
    /**
     * The passed-in state is not read, and ticketId and repository come from the view model.
     */
    override fun invoke(_state: LcDefaultState<FbMsg>) {
        with(viewModel) {
            suspend {
                viewModel.repository.getDetails(viewModel.ticketId)
                    .also { viewModel.category = it.category }
                    .fbMsgs
            }.execute(
                Dispatchers.IO,
                LcDefaultState<FbMsg>::request
            ) { request ->
                viewModel.onRequestChanged(request, extraEvent = !isRefresh)
                withRequest(isRefresh, request)
            }
        }
    }
}
