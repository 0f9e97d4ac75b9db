/*
 * Kotlin builder helpers for Epoxy's ModelCollector. Each one creates a generated model, applies
 * the caller's initializer block to it, and adds the model to the collector.
 */
package com.selrolix.dalsaren.ui.base

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.loadingMoreView(crossinline modelInitializer: LoadingMoreViewModelBuilder.() -> Unit) {
  add(LoadingMoreViewModel_().apply { modelInitializer() })
}

inline fun ModelCollector.loadingView(crossinline modelInitializer: LoadingViewModelBuilder.() -> Unit) {
  add(LoadingViewModel_().apply { modelInitializer() })
}

inline fun ModelCollector.placeholderLoadingView(crossinline modelInitializer: PlaceholderLoadingViewModelBuilder.() -> Unit) {
  add(PlaceholderLoadingViewModel_().apply { modelInitializer() })
}
