package com.selrolix.dalsaren.ui.search.collect.tag

import com.airbnb.epoxy.ModelCollector

/**
 * Builds the generated model, runs the builder block on it, then adds it to the collector.
 */
inline fun ModelCollector.tagView(modelInitializer: TagViewBuilder.() -> Unit) {
    add(TagView_().apply(modelInitializer))
}
