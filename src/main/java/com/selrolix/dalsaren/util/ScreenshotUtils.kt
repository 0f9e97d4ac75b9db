/*
 * Renders a view into a bitmap and writes it as a JPEG in a "screenshot" folder under the app's
 * external pictures directory, returning the bitmap together with the file's absolute path. The
 * folder is resolved once, on first use, and recreated before each save if it has gone missing.
 * Any failure yields a null bitmap and an empty path.
 */
package com.selrolix.dalsaren.util

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import com.selrolix.dalsaren.common.LCryptoUtil
import com.selrolix.dalsaren.config.LCApp
import java.io.File
import java.io.FileOutputStream

object ScreenshotUtils {

    private val app: Application = LCApp.app

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first access should come from a single
     * thread.
     */
    val screenshotDir by lazy(LazyThreadSafetyMode.NONE) {
        File(
            app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot"
        ).apply {
            if (!exists()) {
                mkdir()
            }
        }
    }

    /**
     * 给传入的 view 截屏
     */
    fun saveViewScreenshot(view: View, fileNamePrefix: String): Pair<Bitmap?, String> {
        try {
            // 测量出来 view 的宽高并绘制
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val viewHeight: Int = view.measuredHeight
            val viewWidth: Int = view.measuredWidth
            if (viewHeight <= 0 || viewWidth <= 0) {
                return null to ""
            }

            val bitmap = Bitmap.createBitmap(
                viewWidth,
                viewHeight,
                Bitmap.Config.RGB_565,
            )
            val canvas = Canvas(bitmap)
            view.draw(canvas)

            // 及时保存到本地磁盘并返回文件路径
            if (!screenshotDir.exists()) {
                screenshotDir.mkdir()
            }
            // The millisecond timestamp makes names unique per prefix, but two calls with the same
            // prefix in the same millisecond would overwrite the same file.
            val fileName = LCryptoUtil.md5("${System.currentTimeMillis()}_$fileNamePrefix") + ".jpg"
            val imageFile = File(screenshotDir, fileName)
            val fos = FileOutputStream(imageFile)
            BitmapUtils.compressJpeg(bitmap, fos)

            return bitmap to imageFile.absolutePath
        } catch (e: Exception) {
            LCLogger.logError("ScreenshotUtils", e.toString())
            return null to ""
        }
    }

}
