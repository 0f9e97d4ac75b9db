/*
 * Appends the one message given at construction to the end of the current feeds and hands the
 * longer list to the view model's state update.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.detail

import com.draberia.dalsaren.common.core.state.LcDefaultState
import com.selrolix.dalsaren.model.feedback.FbMsg

internal class AddNewMsgLambda(
    private val viewModel: FbDetailViewModel,
    private val msg: FbMsg
) : Function1<LcDefaultState<FbMsg>, Unit> {
    override fun invoke(state: LcDefaultState<FbMsg>) {
        val newList = state.feeds + msg
        viewModel.updateState { copy(feeds = newList) }
    }
}
