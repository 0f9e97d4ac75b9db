/*
 * Declares the image loading operations that GlideImageLoader implements. Two loads take resizeX
 * and resizeY, and two placeholder bitmap loads take a single size.
 */
package image.loader.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadFitCenter(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadBitmapPlaceholder(Context context, int resize, Drawable placeholder,
            ImageView imageView, Uri uri);

    void loadGif(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadBitmapPlaceholderAlt(Context context, int resize, Drawable placeholder,
            ImageView imageView, Uri uri);
}
