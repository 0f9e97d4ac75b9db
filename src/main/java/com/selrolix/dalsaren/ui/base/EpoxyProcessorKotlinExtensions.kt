package com.selrolix.dalsaren.ui.base

import com.airbnb.epoxy.ModelCollector

/** A DSL-style builder to add [EmptyRetryView_] to the epoxy model collector */
inline fun ModelCollector.emptyRetryView(modelInitializer: EmptyRetryViewBuilder.() -> Unit) =
  add(EmptyRetryView_().apply(modelInitializer))

/** A DSL-style builder to add [EmptyView_] to the epoxy model collector */
inline fun ModelCollector.emptyView(modelInitializer: EmptyViewBuilder.() -> Unit) =
  add(EmptyView_().apply(modelInitializer))

/** A DSL-style builder to add [HorizontalLoadingView] to the epoxy model collector */
inline fun ModelCollector.horizontalLoadingView(
  modelInitializer: HorizontalLoadingViewBuilder.() -> Unit
) = add(HorizontalLoadingView_().apply(modelInitializer))

/** A DSL-style builder to add [LoadFailView_] to the epoxy model collector */
inline fun ModelCollector.loadFailView(modelInitializer: LoadFailViewBuilder.() -> Unit) =
  add(LoadFailView_().apply(modelInitializer))

/** A DSL-style builder to add [LoadMoreFailView_] to the epoxy model collector */
inline fun ModelCollector.loadMoreFailView(modelInitializer: LoadMoreFailViewBuilder.() -> Unit) =
  add(LoadMoreFailView_().apply(modelInitializer))
