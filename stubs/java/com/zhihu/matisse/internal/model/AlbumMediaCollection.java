// Stand-in for Zhihu Matisse: lists the images and videos of one album, newest first; each row has
// _id and mime_type, as Item.valueOf reads them.
package com.zhihu.matisse.internal.model;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.entity.Album;

import java.lang.ref.WeakReference;

public class AlbumMediaCollection {
    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }

    static final String MEDIA_SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN ("
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            + ") AND " + MediaStore.MediaColumns.SIZE + " > 0";

    private WeakReference<Activity> activity;
    private AlbumMediaCallbacks callbacks;

    public void onCreate(Activity activity, AlbumMediaCallbacks callbacks) {
        this.activity = new WeakReference<>(activity);
        this.callbacks = callbacks;
    }

    /**
     * Unlike Matisse, which loads through a LoaderManager, this stub queries once on MediaQuery's
     * thread and closes the cursor when onAlbumMediaLoad returns, so callbacks must not keep it.
     */
    public void load(Album album) {
        if (activity == null || album == null) return;
        final AlbumMediaCallbacks target = callbacks;
        MediaQuery.start(activity, a -> queryMedia(a, album), cursor -> {
            if (target != null) target.onAlbumMediaLoad(cursor);
        });
    }

    private static Cursor queryMedia(Activity activity, Album album) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE};
        String selection = MEDIA_SELECTION;
        String[] args = null;
        if (!album.isAll()) {
            selection += " AND " + MediaStore.MediaColumns.BUCKET_ID + " = ?";
            args = new String[]{album.getId()};
        }
        try {
            Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    projection, selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) return cursor;
        } catch (RuntimeException ignored) {
            // no media store here: an empty album
        }
        return new MatrixCursor(projection);
    }
}
