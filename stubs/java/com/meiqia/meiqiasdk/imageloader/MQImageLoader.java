// Stand-in for the Meiqia customer-chat SDK: the image loader's callbacks.
package com.meiqia.meiqiasdk.imageloader;

import android.view.View;

public abstract class MQImageLoader {
    public interface MQDisplayImageListener {
        void onSuccess(View imageView, String path);
    }
}
