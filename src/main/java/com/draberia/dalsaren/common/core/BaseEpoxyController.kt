/*
 * Builds Epoxy models asynchronously by running a callback that the caller passes in, with the
 * controller as receiver. It also gives the grid a span lookup chosen by the caller.
 */
package com.draberia.dalsaren.common.core

import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController

open class BaseEpoxyController(
    var lookup: GridLayoutManager.SpanSizeLookup? = GridLayoutManager.DefaultSpanSizeLookup(),
    val buildModelsCallback: EpoxyController.() -> Unit = {}
) : AsyncEpoxyController() {
    init {
        // Debug logging is switched off for every instance.
        isDebugLoggingEnabled = false
    }

    override fun buildModels() {
        buildModelsCallback()
    }

    // Returns the lookup it holds; without one, Epoxy's own.
    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
        return lookup ?: super.getSpanSizeLookup()
    }
}
