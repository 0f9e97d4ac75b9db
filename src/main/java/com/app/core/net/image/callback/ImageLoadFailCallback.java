/*
 * Failure callback taking a string: it logs the failure with the stored path under the ImageLoader
 * tag, then passes that path, not the argument, to the wrapped callback.
 */
package com.app.core.net.image.callback;

import com.app.core.util.LogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImageLoadFailCallback extends Lambda implements Function1 {
    public final String path;
    public final Function1 callback;

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        LogUtil.Companion.log("ImageLoader", "loadForCallback path:" + this.path + " 失败");
        // The incoming string is only checked for null; callers receive the requested path.
        this.callback.invoke(this.path);
    }

    public ImageLoadFailCallback(String path, Function1 callback) {
        super(1);
        this.path = path;
        this.callback = callback;
    }
}
