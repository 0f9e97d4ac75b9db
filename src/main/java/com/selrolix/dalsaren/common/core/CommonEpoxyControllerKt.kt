/*
 * Builds a Fragment-scoped Epoxy controller whose model pass reads the view model's current state
 * and hands it to the given block.
 */
@file:JvmName("CommonEpoxyControllerKt")

package com.selrolix.dalsaren.common.core

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.withState

inline fun <S: MvRxState, reified A : LanfanViewModel<S>> Fragment.simpleController(
    model: A,
    lookup: GridLayoutManager.SpanSizeLookup? = GridLayoutManager.DefaultSpanSizeLookup(),
    crossinline buildModels: EpoxyController.(S) -> Unit
) = BaseEpoxyController(lookup) {
    // Skips the pass once the fragment has no view or is being removed, so models are not built
    // for a screen that is gone.
    if (view == null || isRemoving) return@BaseEpoxyController
    withState(model) { state ->
        buildModels(state)
    }
}
