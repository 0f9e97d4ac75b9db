/*
 * Handles the media cursor of an album by choosing a row and checking how old its file is. The
 * first row is used when it is an image; otherwise later rows are scanned for the first image, and
 * the first row is the fallback when none follows. The chosen file's age decides whether the
 * activity records a recent image and its content URI. Any exception in this work is logged
 * instead of thrown.
 */
package com.app.core.ui.recipe.note;

import android.database.Cursor;
import android.net.Uri;

import com.app.core.util.LazyLogger;
import com.app.core.util.MediaUtils;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;

import java.io.File;

public final class ItemCallbacks implements AlbumMediaCollection.AlbumMediaCallbacks {
    public final DraroDorActivity this$0;

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        // An empty cursor makes moveToFirst return false, so the activity's recent-image state is
        // left unchanged.
        if (cursor.moveToFirst()) {
            try {
                // A missing _id column throws here and ends up in the catch below, where it is
                // only logged.
                cursor.getColumnIndexOrThrow("_id");
                Item item = Item.valueOf(cursor);
                boolean foundImage = false;
                if (!item.isImage()) {
                    // The scan stops at the first image or on the last row, so when no image is
                    // found the cursor sits on the last row while the first item is used.
                    while (!foundImage && !cursor.isLast()) {
                        cursor.moveToNext();
                        Item nextItem = Item.valueOf(cursor);
                        if (nextItem.isImage()) {
                            foundImage = true;
                            bindFirstImage(cursor, nextItem);
                        }
                    }
                }
                // fall back to the first item only when no image was found after it
                if (!foundImage) {
                    bindFirstImage(cursor, item);
                }
            } catch (Exception e) {
                LazyLogger.Companion logger = LazyLogger.Companion;
                StringBuilder message = new StringBuilder();
                message.append(" onAlbumMediaLoad error --- ");
                message.append(e);
                logger.log("DraroDorActivity", message.toString());
            }
        }
    }

    @Override
    public void onAlbumMediaReset() {
    }

    public final void bindFirstImage(Cursor cursor, Item item) {
        cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
        MediaUtils mediaUtils = MediaUtils.INSTANCE;
        Uri contentUri = item.getContentUri();
        String path = mediaUtils.getPath(contentUri);
        // File.lastModified returns 0 for a missing file, which yields a very large age and so
        // counts as not recent; a null path makes the File constructor throw, which the caller's
        // catch logs.
        long lastModified = new File(path).lastModified();
        // age of the file in hours; media from the last 24 hours counts as recent
        float hoursSinceModified = (System.currentTimeMillis() - lastModified) * 1.0F / 3600000;
        DraroDorActivity draroDorActivity = this.this$0;
        float recentHours = 24;
        // The flag is written on every call, but the URI only when recent, so a false flag leaves
        // any earlier URI in place.
        DraroDorActivity.setHasRecentImage(draroDorActivity, hoursSinceModified <= recentHours);
        if (hoursSinceModified <= recentHours) {
            DraroDorActivity recentActivity = this.this$0;
            Uri recentUri = item.getContentUri();
            DraroDorActivity.setRecentImageUri(recentActivity, recentUri);
        }
    }

    public ItemCallbacks(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }
}
