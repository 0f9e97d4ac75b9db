// Stand-in for the Shouheng Compressor library (no registry serves it): compresses one image,
// given by Uri, into a JPEG file in the app's cache folder. The image is scaled down (by powers of
// two) until neither side exceeds MAX_SIDE pixels and saved at QUALITY. launch() works on a
// background thread and reports onStart, then onSuccess with the file or onError, on the main
// thread.
package me.shouheng.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import me.shouheng.compress.listener.CompressListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

class Compress private constructor(
    private val context: Context,
    private val source: Uri
) {
    private var listener: CompressListener? = null

    fun setCompressListener(listener: CompressListener): Compress {
        this.listener = listener
        return this
    }

    internal fun task(): CompressTask = CompressTask(context.applicationContext, source, listener)

    companion object {
        @JvmStatic
        fun with(context: Context, source: Uri): Compress = Compress(context, source)
    }
}

/** The compression of a Compress, with the default size and quality. */
fun Compress.strategy(): CompressTask = task()

class CompressTask internal constructor(
    private val context: Context,
    private val source: Uri,
    private val listener: CompressListener?
) {
    fun launch() {
        main.post { listener?.onStart() }
        executor.execute {
            val result = runCatching { compress() }
            main.post {
                result.fold({ listener?.onSuccess(it) }, { listener?.onError(it) })
            }
        }
    }

    private fun compress(): File {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            ?: throw IOException("cannot open $source")
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("not an image: $source")
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = resolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("cannot decode $source")
        val dir = File(context.cacheDir, "compress").apply { mkdirs() }
        val file = File(dir, "compressed_${System.currentTimeMillis()}_${source.hashCode()}.jpg")
        try {
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) throw IOException("cannot write $file")
            }
        } finally {
            bitmap.recycle()
        }
        return file
    }

    private companion object {
        const val MAX_SIDE = 1920
        const val QUALITY = 80
        val main = Handler(Looper.getMainLooper())
        val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "compress").apply { isDaemon = true } }
    }
}
