/*
 * Encodes an Android Bitmap as PNG into memory. The result comes back either as a closed
 * ByteArrayOutputStream or as a byte array, and toByteArray builds on toOutputStream.
 */
package app.share.module.base;

import kotlin.io.CloseableKt;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapPngEncoder {
	public static final ByteArrayOutputStream toOutputStream(Bitmap bitmap) {
		try {
			Intrinsics.checkNotNullParameter(bitmap, "$this$toOutputStream");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Throwable error = null;

			try {
				try {
					// PNG is lossless, so the quality value of 100 does not change the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					stream.flush();
				} catch (Throwable e) {
					error = e;
					throw e;
				}
			} finally {
				// Closes the stream and adds any close failure to the compress error if there was
				// one; a closed ByteArrayOutputStream still gives up its bytes.
				CloseableKt.closeFinally(stream, error);
			}

			return stream;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static final byte[] toByteArray(Bitmap bitmap) {
		Intrinsics.checkNotNullParameter(bitmap, "$this$toByteArray");
		byte[] bytes = toOutputStream(bitmap).toByteArray();
		Intrinsics.checkNotNullExpressionValue(bytes, "toOutputStream().toByteArray()");
		return bytes;
	}

	// Rethrows any throwable (including checked ones such as IOException) without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
