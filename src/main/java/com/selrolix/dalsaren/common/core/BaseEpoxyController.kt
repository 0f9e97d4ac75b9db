/*
 * Epoxy controller that builds its models asynchronously by running a block supplied by the
 * caller, with debug logging off; the span lookup can be swapped through the public lookup field.
 */
package com.selrolix.dalsaren.common.core

import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController

open class BaseEpoxyController (
    var lookup: GridLayoutManager.SpanSizeLookup? = null,
    val buildModelsCallback: EpoxyController.() -> Unit = {}
) : AsyncEpoxyController() {
    init {
        isDebugLoggingEnabled = false
    }

    override fun buildModels() {
        buildModelsCallback()
    }

    // Without a lookup, Epoxy's own is used.
    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
        return lookup ?: super.getSpanSizeLookup()
    }
}
