// Stand-in for Zhihu Matisse: one image or video of an album, read from a media-store row.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;

    private Item(long id, String mimeType) {
        this.id = id;
        this.mimeType = mimeType;
        Uri base;
        if (isImage()) base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        else if (isVideo()) base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        else base = MediaStore.Files.getContentUri("external");
        this.uri = ContentUris.withAppendedId(base, id);
    }

    /**
     * Reads only _id and mime_type, while Matisse's own Item also reads size and duration, which
     * this stub lacks.
     */
    public static Item valueOf(Cursor cursor) {
        return new Item(
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    private boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
