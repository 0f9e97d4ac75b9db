package com.selrolix.dalsaren.ui.main.collect.album.collectalbum;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters return the builder for chaining; title sets the model id.
 */
public interface ItemCollectAlbumViewBuilder {
    ItemCollectAlbumViewBuilder clickAction(Function0<Unit> clickAction);

    ItemCollectAlbumViewBuilder model(CollectAlbumModel model);

    ItemCollectAlbumViewBuilder title(CharSequence title);
}
