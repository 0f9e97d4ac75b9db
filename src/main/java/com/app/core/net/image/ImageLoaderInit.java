/*
 * Builds an image loader from the application context with a 1 GiB cache, a call factory taken
 * from the held InnerCallFactory, and UserAgentHeader as headers provider; each invoke builds a
 * new loader.
 */
package com.app.core.net.image;

import com.lib.image.ImageLoader;
import com.selrolix.dalsaren.LCApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageLoaderInit extends Lambda<ImageLoader> implements Function0<ImageLoader> {
    public final InnerCallFactory this$0;

    @Override
    public final ImageLoader invoke() {
        ImageLoader.Builder builder = new ImageLoader.Builder(LCApp.Companion.getAppContext());
        // 1 GiB
        builder.cacheSize(1073741824L);
        builder.callFactory(InnerCallFactory.getCallFactory(this.this$0));
        builder.headersProvider(UserAgentHeader.INSTANCE);
        return builder.build();
    }

    public ImageLoaderInit(InnerCallFactory innerCallFactory) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.this$0 = innerCallFactory;
    }
}
