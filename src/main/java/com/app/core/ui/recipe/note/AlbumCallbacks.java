/*
 * Receives the album cursor from the media loader and picks one album row by the position the
 * activity's filter view model holds as current. It builds an Album from that row, logs its id,
 * count, cover path and display name, and passes it to the activity's view model to show. A reset
 * of the album collection changes nothing here.
 */
package com.app.core.ui.recipe.note;

import android.database.Cursor;

import com.app.core.util.LazyLogger;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.model.AlbumCollection;

public final class AlbumCallbacks implements AlbumCollection.AlbumCallbacks {
    public final DraroDorActivity this$0;

    @Override
    public void onAlbumLoad(Cursor cursor) {
        // The row read below is whichever position the filter view model marks as current, so the
        // album shown follows that selection.
        cursor.moveToPosition(DraroDorActivity.getFilterViewModelOf(this.this$0).getCurrentPosition());
        Album album = Album.valueOf(cursor);
        album.getCount();
        LazyLogger.Companion logger = LazyLogger.Companion;
        StringBuilder message = new StringBuilder();
        message.append("album-- id:");
        message.append(album.getId());
        message.append(" count:");
        message.append(album.getCount());
        message.append(" path:");
        message.append(album.getCoverPath());
        message.append(" name:");
        message.append(album.getDisplayName(this.this$0));
        logger.log("DraroDorActivity", message.toString());
        DraroDorActivity.getViewModelOf(this.this$0).showAlbum(album, false);
    }

    @Override
    public void onAlbumReset() {
    }

    public AlbumCallbacks(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }
}
