/*
 * Declares the chained setters for an album detail item: a click callback, the album data and a
 * text id.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters return the builder for chaining.
 */
public interface ItemCollectAlbumViewBuilder {
    ItemCollectAlbumViewBuilder clickAction(Function0<Unit> clickAction);

    ItemCollectAlbumViewBuilder model(CollectAlbumModel model);

    ItemCollectAlbumViewBuilder id(CharSequence id);
}
