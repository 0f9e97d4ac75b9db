package com.selrolix.dalsaren.ui.search.collect

import com.airbnb.epoxy.ModelCollector

/**
 * Builds the generated model, runs the builder block on it, then adds it to the collector.
 */
inline fun ModelCollector.searchCollectView(modelInitializer: SearchCollectViewBuilder.() -> Unit) {
    add(SearchCollectView_().apply(modelInitializer))
}
