/*
 * Holds the question screen's category id, its loaded questions and the status of the request that
 * fetches them. withRequest folds each new request status into a copy of the state.
 */
package com.selrolix.dalsaren.ui.main.plan.question

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState

data class PlanQuestionState(
    val categoryId: String = "-2",
    val feeds: List<Question> = emptyList(),
    val request: Async<List<Question>> = Uninitialized,
) : LcState() {
    fun isLoading(): Boolean {
        return request is Loading
    }

    fun withRequest(request: Async<List<Question>>): PlanQuestionState {
        // While a reload is loading, the current questions stay; for example, Loading with 3 feeds
        // keeps those 3. Any other status replaces feeds with the request's value, or with an
        // empty list when it carries none.
        return if (request is Loading && this.feeds.isNotEmpty()) {
            copy(request = request)
        } else {
            copy(request = request, feeds = request.invoke().orEmpty())
        }
    }

    companion object {
        private const val TAG = "PlanQuestionState"
    }
}
