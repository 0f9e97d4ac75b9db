// Stand-in for Zhihu Matisse: one album (a media-store folder, or all media) as AlbumCollection
// lists it.
package com.zhihu.matisse.internal.entity;

import android.database.Cursor;

public class Album {
    public static final String ALBUM_ID_ALL = "-1";

    static final String COLUMN_ID = "bucket_id";
    static final String COLUMN_NAME = "bucket_display_name";
    static final String COLUMN_COUNT = "count";

    private final String id;
    private final String displayName;
    private final long count;

    public Album(String id, String displayName, long count) {
        this.id = id;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * Reads only id, name and count, while Matisse's own Album.valueOf also reads a cover Uri,
     * which this stub has no field for.
     */
    public static Album valueOf(Cursor cursor) {
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }
}
