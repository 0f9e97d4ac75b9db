package com.selrolix.dalsaren.ui.search.suggestion

import com.airbnb.epoxy.ModelCollector

/**
 * Builds the generated model, runs the builder block on it, then adds it to the collector.
 */
inline fun ModelCollector.searchSuggestionView(modelInitializer: SearchSuggestionViewBuilder.() -> Unit) {
    add(SearchSuggestionView_().apply(modelInitializer))
}
