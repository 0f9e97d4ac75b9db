/*
 * Two extension helpers: one reads a copy of the models held by an LCRecyclerView's Epoxy adapter,
 * the other passes a grid span lookup to a BaseEpoxyController.
 */
package com.selrolix.dalsaren.common.base.epoxy

import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ui.LCRecyclerView

/**
 * Yields null when the adapter is missing or is not an EpoxyControllerAdapter.
 */
fun LCRecyclerView.getModels(): List<EpoxyModel<*>>? {
    return (adapter as? EpoxyControllerAdapter)?.copyOfModels
}

/**
 * Controllers of any other type ignore the lookup.
 */
fun EpoxyController.applySpanLookup(lookup: GridLayoutManager.SpanSizeLookup) {
    (this as? BaseEpoxyController)?.lookup = lookup
}
