package com.selrolix.dalsaren.ui.search

import com.airbnb.epoxy.ModelCollector

/**
 * Builds the generated model, runs the builder block on it, then adds it to the collector.
 */
inline fun ModelCollector.searchModelView(modelInitializer: SearchModelViewBuilder.() -> Unit) {
    add(SearchModelView_().apply(modelInitializer))
}
