/*
 * Maps a bitmap to a pair of byte arrays. The first holds the bitmap as given, and the second
 * holds the bitmap after the shared transformer has run.
 */
package app.media.pipeline;

import android.graphics.Bitmap;

/**
 * 将 Bitmap 及其处理后的结果分别转为字节数组
 */
public final class BitmapToBytesMapper<T, R>
        implements io.reactivex.functions.Function {
    public static final BitmapToBytesMapper INSTANCE = new BitmapToBytesMapper<>();

    public final core.Pair<byte[], byte[]> apply(Bitmap it) {
        return new core.Pair<>(com.lannolix.app.util.BitmapUtils.toByteArray(it),
                com.lannolix.app.util.BitmapUtils.toByteArray(com.lannolix.app.util.BitmapTransformer.INSTANCE.transform(it)));
    }

    @Override
    public Object apply(Object o) {
        return apply((Bitmap) o);
    }
}
