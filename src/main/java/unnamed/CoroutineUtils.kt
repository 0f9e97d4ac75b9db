package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object CoroutineUtils {
    /** Decodes the picture at [path], sampled down to about [width] x [height] when they are given. */
    fun decodeBitmap(path: String, width: Int, height: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("cannot decode $path")
    }
}
