/*
 * MvRx screen state: the displayed search rows and the async request that loads them, both empty
 * at first.
 */
package com.selrolix.dalsaren.ui.search

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState

data class SearchState(
        val feeds: List<SearchModel> = emptyList(),
        val request: Async<List<SearchModel>> = Uninitialized
) : LcState()
