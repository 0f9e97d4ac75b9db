/*
 * Wraps a Kotlin boolean callback as a Glide drawable request listener, passing true when the
 * image is ready and false when loading fails. Each hook returns false so Glide goes on delivering
 * the result or failure to the target as usual.
 */
package com.base.core.ui.widget.support.callback;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

/** Reports whether the image loaded; returns false so Glide still handles the result. */
public final class DrawableRequestListenerAlt implements RequestListener<Drawable> {

    /**
     * Optional; when null, the hooks report nothing to the caller.
     */
    public final Function1 callback;

    public DrawableRequestListenerAlt(Function1 callback) {
        this.callback = callback;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        Function1 callback = this.callback;
        if (callback == null) {
            return false;
        }
        // Failure is reported as a single false, without the exception or model, before Glide's
        // own error handling runs.
        callback.invoke(Boolean.FALSE);
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Function1 callback = this.callback;
        if (callback == null) {
            return false;
        }
        callback.invoke(Boolean.TRUE);
        return false;
    }
}
