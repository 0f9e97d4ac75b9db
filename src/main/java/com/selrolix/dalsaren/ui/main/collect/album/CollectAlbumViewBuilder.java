/*
 * Declares the chained setters for an album row model: the album data, a click listener and a
 * title.
 */
package com.selrolix.dalsaren.ui.main.collect.album;

import android.view.View;

import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumModel;

public interface CollectAlbumViewBuilder {
    CollectAlbumViewBuilder model(CollectAlbumModel model);

    CollectAlbumViewBuilder onClickListener(View.OnClickListener onClickListener);

    CollectAlbumViewBuilder title(CharSequence title);
}
