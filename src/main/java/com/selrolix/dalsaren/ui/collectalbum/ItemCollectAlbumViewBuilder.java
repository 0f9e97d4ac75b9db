/*
 * Declares chainable setters for a collect-album list model, covering its data, a click callback
 * and a string id, each returning the builder.
 */
package com.selrolix.dalsaren.ui.collectalbum;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ItemCollectAlbumViewBuilder {
    ItemCollectAlbumViewBuilder updateModel(CollectAlbumModel model);

    ItemCollectAlbumViewBuilder setClickAction(Function0<Unit> clickCallback);

    ItemCollectAlbumViewBuilder id(@Nullable CharSequence key);
}
