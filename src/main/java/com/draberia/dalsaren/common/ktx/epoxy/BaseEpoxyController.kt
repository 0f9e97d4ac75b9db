/*
 * Wraps an async Epoxy controller so callers supply model building as a lambda and can change the
 * grid span lookup.
 */
package com.draberia.dalsaren.common.ktx.epoxy

import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController

class BaseEpoxyController(
    var lookup: GridLayoutManager.SpanSizeLookup? = GridLayoutManager.DefaultSpanSizeLookup(),
    val buildModelsCallback: (EpoxyController) -> Unit = {},
) : AsyncEpoxyController() {

    override fun buildModels() {
        buildModelsCallback(this)
    }

    // Reads the mutable field on each call, so reassigning lookup affects later span queries.
    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup? = lookup
}
