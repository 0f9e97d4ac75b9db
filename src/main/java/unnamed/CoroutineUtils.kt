package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.selrolix.dalsaren.util.BitmapUtils

object CoroutineUtils {
    /** Decodes the picture at [path], sampled down to about [width] x [height] when they are given. */
    fun decodeBitmap(path: String, width: Int, height: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val sample = if (width > 0 && height > 0) BitmapUtils.calculateInSampleSize(options, width, height) else 1
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("cannot decode $path")
    }
}
