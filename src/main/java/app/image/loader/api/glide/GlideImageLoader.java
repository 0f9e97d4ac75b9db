/*
 * Loads images into views through Glide's request builder, with no state kept between calls. Each
 * method ties a request to the context, loads the Uri, sets a target size and scaling, and
 * delivers the result into the given ImageView. The two placeholder methods build identical bitmap
 * requests that are square and center-cropped. The other two use resizeX by resizeY and pass
 * LoadPriority.HIGH as the request priority: one fits the image inside the view, the other decodes
 * it as a GIF.
 */
package app.image.loader.api.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import image.loader.factory.ImageLoader;
import app.request.priority.LoadPriority;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadBitmapPlaceholder(Context context, int resizeX, Drawable placeholder,
            ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholder)
                .override(resizeX, resizeX)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadBitmapPlaceholderAlt(Context context, int resizeX, Drawable placeholder,
            ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholder)
                .override(resizeX, resizeX)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadFitCenter(Context context, int resizeX, int resizeY, ImageView imageView,
            Uri uri) {
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(LoadPriority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .asGif()
                .override(resizeX, resizeY)
                .priority(LoadPriority.HIGH)
                .into(imageView);
    }
}
