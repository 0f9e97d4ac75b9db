package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import com.airbnb.epoxy.ModelCollector

/**
 * The DSL helper Epoxy generates for this package's models (as ui/base has for its own): builds
 * the model, runs the builder block on it, then adds it to the collector.
 */
inline fun ModelCollector.itemCollectAlbumView(modelInitializer: ItemCollectAlbumViewBuilder.() -> Unit) {
    add(ItemCollectAlbumView_().apply(modelInitializer))
}
