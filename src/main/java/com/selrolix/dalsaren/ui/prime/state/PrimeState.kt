/*
 * Immutable state for a screen that loads a list of PrimeItem and tracks a selected PrimeGoods.
 * Copies of this class replace one another rather than being mutated.
 */
package com.selrolix.dalsaren.ui.prime.state

import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.ui.prime.model.PrimeGoods

import unnamed.EmptyRequest
import unnamed.ErrorRequest
import unnamed.PrimeItem
import unnamed.Request

/**
 * The defaults form the initial state: pay disabled, no hint, nothing selected, no items and an
 * EmptyRequest.
 */
data class PrimeState(
    val isEnablePay: Boolean = false,
    val isShowPlanHint: Boolean = false,
    val selectGoods: PrimeGoods? = null,
    val data: List<PrimeItem> = emptyList(),
    val request: Request<List<PrimeItem>> = EmptyRequest
) : LcState() {
    // A fresh default state that only carries the error
    fun errorState(it: Throwable): PrimeState {
        return PrimeState(request = ErrorRequest(it, null))
    }
}
