/*
 * Makes shared element transitions capture visible snapshots: a shared view whose alpha is exactly
 * zero is made opaque before the default snapshot logic runs.
 */
package com.selrolix.dalsaren.ui.infrastructure;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;

import androidx.core.app.SharedElementCallback;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TransitionCallBack extends SharedElementCallback {

    @Override
    public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
        // Only exactly 0f is changed, so partly transparent views keep their alpha, and the view
        // stays at 1f afterward.
        if (sharedElement.getAlpha() == 0f) sharedElement.setAlpha(1f);
        new StringBuilder().append("view").append(sharedElement.getAlpha()).append("viewToGlobalMatrix = ")
                .append(viewToGlobalMatrix.toString()).append("screenBounds:").append(screenBounds.toString());
        return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
    }
}
