/*
 * Serves the image picker's ImageLoader calls through Glide. Each method builds a fresh options
 * object from its arguments, starts a Glide request for the Uri from the given context, applies
 * the options and loads into the ImageView. The bitmap methods take one size and a placeholder
 * drawable, while loadImage and loadGif take separate width and height and pass
 * Wwwwwwwwwwwwwwwwwwwwwwwwww_2.HIGH instead of a placeholder.
 */
package com.app.common.ui.widget;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.imagepicker.engine.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadBitmap(Context context, int size, Drawable placeHolderBitmap, ImageView imageView, Uri imageUri) {
        // The size argument is passed as both arguments of O00000000, so a size of 120 gives the
        // pair 120 and 120.
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 options = new Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2().Wwwwwwwwwwww(placeHolderBitmap).O00000000(size, size).mz();
        Glide.with(context).qx().load(imageUri).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(options).into(imageView);
    }

    @Override
    public void loadBitmapWithPlaceholder(Context context, int size, Drawable placeHolderBitmap,
                          ImageView imageView, Uri imageUri) {
        // Builds the same options and request chain as loadBitmap step for step, so both methods
        // behave alike for the same arguments.
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 options = new Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2().Wwwwwwwwwwww(placeHolderBitmap).O00000000(size, size).mz();
        Glide.with(context).qx().load(imageUri).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(options).into(imageView);
    }

    @Override
    public void loadImage(Context context, int width, int height, ImageView imageView, Uri imageUri) {
        // Width and height go to O00000000 unchanged, and no placeholder is set.
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 options = new Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2().O00000000(width, height).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwww_2.HIGH);
        // Unlike the bitmap methods, the request goes from Glide.with straight to load without the
        // qx call.
        Glide.with(context).load(imageUri).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(options).into(imageView);
    }

    @Override
    public void loadGif(Context context, int width, int height, ImageView imageView, Uri imageUri) {
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 options = new Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2().O00000000(width, height).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwww_2.HIGH);
        // Differs from loadImage only in calling sx before load.
        Glide.with(context).sx().load(imageUri).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(options).into(imageView);
    }
}
