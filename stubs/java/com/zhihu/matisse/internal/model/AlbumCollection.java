// Stand-in for Zhihu Matisse: lists the albums of the media store. The first row is the album of
// all images and videos, then one row per folder; each row has bucket_id, bucket_display_name and
// count, as Album.valueOf reads them.
package com.zhihu.matisse.internal.model;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.entity.Album;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class AlbumCollection {
    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    private WeakReference<Activity> activity;
    private AlbumCallbacks callbacks;

    public void onCreate(Activity activity, AlbumCallbacks callbacks) {
        this.activity = new WeakReference<>(activity);
        this.callbacks = callbacks;
    }

    public void loadAlbums() {
        if (activity == null) return;
        final AlbumCallbacks target = callbacks;
        MediaQuery.start(activity, AlbumCollection::queryAlbums, cursor -> {
            if (target != null) target.onAlbumLoad(cursor);
        });
    }

    static Cursor queryAlbums(Activity activity) {
        MatrixCursor albums = new MatrixCursor(new String[]{"bucket_id", "bucket_display_name", "count"});
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Long> counts = new LinkedHashMap<>();
        long total = 0;
        String[] projection = {MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        try (Cursor media = activity.getContentResolver().query(
                MediaStore.Files.getContentUri("external"), projection,
                AlbumMediaCollection.MEDIA_SELECTION, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (media != null && media.moveToNext()) {
                String id = media.getString(0);
                if (id == null) continue;
                names.put(id, media.getString(1));
                Long count = counts.get(id);
                counts.put(id, count == null ? 1 : count + 1);
                total++;
            }
        } catch (RuntimeException ignored) {
            // no media store here: only the empty album of all media
        }
        albums.addRow(new Object[]{Album.ALBUM_ID_ALL, "All", total});
        for (Map.Entry<String, String> entry : names.entrySet()) {
            albums.addRow(new Object[]{entry.getKey(), entry.getValue(), counts.get(entry.getKey())});
        }
        return albums;
    }
}
