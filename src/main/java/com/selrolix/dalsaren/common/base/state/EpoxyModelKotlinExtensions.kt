package com.selrolix.dalsaren.common.base.state

import com.airbnb.epoxy.ModelCollector

/** Builds the generated model, runs the builder block on it and adds it to the collector. */
inline fun ModelCollector.emptyRetryView(modelInitializer: EmptyRetryViewBuilder.() -> Unit) {
    add(EmptyRetryView_().apply(modelInitializer))
}
