package com.selrolix.dalsaren.ui.main.flow

import com.airbnb.epoxy.ModelCollector

/**
 * Builds the generated model, runs the builder block on it, then adds it to the collector.
 */
inline fun ModelCollector.bannerItemView(modelInitializer: BannerItemViewBuilder.() -> Unit) {
    add(BannerItemView_().apply(modelInitializer))
}
