/*
 * Lets Epoxy model-building code add loading, empty and failure rows in a builder style. Each
 * function creates a new generated model, runs the caller's block on it through its builder
 * interface to set its properties, and only then adds it to the collector. Because the functions
 * are inline, the block's body is copied into each call site.
 */
package com.selrolix.dalsaren.ui.base

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.emptyRetryView(modelInitializer: EmptyRetryViewBuilder.() -> Unit) {
    add(EmptyRetryView_().apply(modelInitializer))
}

inline fun ModelCollector.emptyView(modelInitializer: EmptyViewBuilder.() -> Unit) {
    add(EmptyView_().apply(modelInitializer))
}

inline fun ModelCollector.horizontalLoadingView(modelInitializer: HorizontalLoadingViewBuilder.() -> Unit) {
    add(HorizontalLoadingView_().apply(modelInitializer))
}

inline fun ModelCollector.loadFailView(modelInitializer: LoadFailViewBuilder.() -> Unit) {
    add(LoadFailView_().apply(modelInitializer))
}

inline fun ModelCollector.loadMoreFailView(modelInitializer: LoadMoreFailViewBuilder.() -> Unit) {
    add(LoadMoreFailView_().apply(modelInitializer))
}

inline fun ModelCollector.loadingMoreView(modelInitializer: LoadingMoreViewModelBuilder.() -> Unit) {
    add(LoadingMoreViewModel_().apply(modelInitializer))
}

inline fun ModelCollector.loadingView(modelInitializer: LoadingViewModelBuilder.() -> Unit) {
    add(LoadingViewModel_().apply(modelInitializer))
}

inline fun ModelCollector.placeholderLoadingView(modelInitializer: PlaceholderLoadingViewModelBuilder.() -> Unit) {
    add(PlaceholderLoadingViewModel_().apply(modelInitializer))
}
