/*
 * Listens to a Drawable image load and tells an MQImageLoader display listener when the image is
 * ready, passing back the same ImageView and path it was built with. Neither callback changes the
 * load: both return false. The failure callback ignores the exception and sends nothing, so the
 * display listener only ever hears about successes. The state collector is kept alongside the
 * other references, but neither callback reads it.
 */
package com.app.core.support;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

public class DisplayImageRequestListener
        implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Drawable> {

    public final StateCollector stateCollector;
    public final MQImageLoader.MQDisplayImageListener listener;
    public final ImageView imageView;
    /**
     * Given back unchanged as the path argument of onSuccess.
     */
    public final String finalPath;

    public DisplayImageRequestListener(StateCollector stateCollector,
                                       MQImageLoader.MQDisplayImageListener listener,
                                       ImageView imageView,
                                       String finalPath) {
        this.stateCollector = stateCollector;
        this.listener = listener;
        this.imageView = imageView;
        this.finalPath = finalPath;
    }

    /**
     * The failure is not forwarded, so a display listener waiting on this load gets no failure
     * callback from it.
     */
    @Override
    public boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwww e,
                                Object model,
                                Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww_2<Drawable> target,
                                boolean isFirstResource) {


        return false;
    }

    @Override
    public boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Drawable resource,
                                   Object model,
                                   Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww_2<Drawable> target,
                                   Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 dataSource,
                                   boolean isFirstResource) {
        // The listener is optional; with null, a successful load is simply not reported.
        if (listener != null) {
            listener.onSuccess(imageView, finalPath);
        }
        return false;
    }
}
