/*
 * Holds the suggestion request's async status and the suggestion rows shown, starting
 * uninitialized and empty.
 */
package com.selrolix.dalsaren.ui.search.suggestion

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState

data class SearchSuggestionState(
        val request: Async<List<SearchSuggestionModel>> = Uninitialized,
        val feeds: List<SearchSuggestionModel> = emptyList()
): LcState()
