/*
 * Returns the app's private external pictures directory, or null when external storage is
 * unavailable.
 */
package com.selrolix.dalsaren.util

import android.os.Environment
import com.selrolix.dalsaren.config.LCApp
import java.io.File

object FileUtils {
    private val logger = LCLogger(false, "FileUtils")

    /**
     * 应用外部存储中的图片目录
     */
    fun getPicturesDir(): File? = LCApp.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
}
