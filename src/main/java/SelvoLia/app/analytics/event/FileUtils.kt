/*
 * Turns content and document URIs into filesystem paths by reading the "_data" column, and runs
 * image compression into a cache directory. Most operations first check WRITE_EXTERNAL_STORAGE
 * and, when it is missing, return silently or hand back an empty path. getImageDir creates the
 * directory and its .nomedia marker through createNomediaDir each time it is called. loadImage and
 * deleteImageDir both call it, so either one may create the directory as a side effect.
 */
package SelvoLia.app.analytics.event

import SelvoLia.app.analytics.AppPaths
import SelvoLia.app.analytics.storage.FileHelper
import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.selrolix.dalsaren.LCApp
import compressor.image.lib.CompressListener
import compressor.image.lib.ImageCompressor
import java.io.File
import java.io.IOException

object FileUtils {

    @JvmField
    val logger = Logger(tag = "FileUtils")

    // 获取真实路径
    // For API >= 19 (KitKat)
    @SuppressLint("ObsoleteSdkInt")
    fun getPath(uri: Uri): String {
        val context = LCApp.appContext
        var ret = ""
        // DocumentProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            // MediaProvider
            if ("com.android.providers.media.documents" == uri.authority) {
                // A document id such as "image:42" splits into ["image", "42"], and split[1] gives
                // 42. An id with no colon makes this index throw.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val id = split[1]
                val selection = "_id=$id"
                val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // Whatever the prefix before the colon, the lookup runs against the external
                // Images collection only.
                ret = getDataColumn(contentUri, selection) ?: return ""
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), docId.toLongOrNull() ?: return "")
                ret = getDataColumn(contentUri, null) ?: return ""
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Get uri real path
            ret = getDataColumn(uri, null) ?: return ""
        } else {
            // File URIs and any other non-content scheme use the URI's own path unchanged.
            ret = uri.path ?: return ""
        }
        return ret
    }

    /**
     * Reads "_data" from the first row only. Returns null when the query yields no cursor, the
     * column is absent or there are no rows.
     */
    fun getDataColumn( uri: Uri, selection: String?) : String? {
        val context = LCApp.appContext
        val column = "_data"
        val cursor: Cursor? = context.contentResolver.query(uri, null, selection, null, null)
        var ret: String? = null
        if (cursor != null) {
            val index = cursor.getColumnIndex(column)
            if (index >= 0 && cursor.moveToFirst()) {
                ret = cursor.getString(index)
            }
            // The cursor is closed whether or not a value was found. It is not closed if getString
            // throws.
            cursor.close()
        }
        return ret
    }

    /**
     * 根据路径加载图片文件
     * @param context
     * @param path 图片路径
     * @param onSuccess 加载成功回调
     * @param onError 加载失败回调
     * @param onComplete 加载完成回调
     */
    fun loadImage(context: Context,
                  path: String,
                  onSuccess: (String) -> Unit,
                  onError: (Throwable) -> Unit,
                  onComplete: () -> Unit,
                  onStart: () -> Unit) {
        val hasSdcardPermission = hasStoragePermission()
        // Without permission the method returns before any callback runs, so onStart, onError and
        // onComplete are all skipped.
        if (!hasSdcardPermission) return
        // Exceptions raised while setting up the compressor are passed to onError.
        try {
            val builder = ImageCompressor.with(context)
            builder.load(path)
            // getImageDir also creates the directory and its .nomedia file, or yields an empty
            // path when storage is unavailable.
            builder.setTargetDir(getImageDir())
            builder.setListener(object : CompressListener() {
                override fun onSuccess(path: String) {
                    onSuccess.invoke(path)
                }
                override fun onComplete() {
                    onComplete.invoke()
                }
                override fun onError(throwable: Throwable) {
                    onError.invoke(throwable)
                }
                override fun onStart() {
                    onStart.invoke()
                }
            })
            builder.start()
        } catch (e: Exception) {
            // Only exceptions thrown while building or starting the compressor land here. Failures
            // reported later come through the listener's onError.
            onError.invoke(e)
        }

    }

    /**
     * 创建.nomedia文件
     * @param imageDir 目录路径
     */
    fun createNomediaDir(imageDir: String) {
        val hasSdcardPermission = hasStoragePermission()
        if (!hasSdcardPermission) return
        // An empty path, such as the one getImageDir returns on failure, is ignored.
        if (imageDir.isEmpty()) {
            return
        }
        val dir = File(imageDir)
        if (!dir.exists()) {
            // The mkdirs result is not checked. If creation fails, createNewFile below throws an
            // IOException, which is caught.
            dir.mkdirs()
        }
        val file = File(imageDir, ".nomedia")
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                // The failure is only logged, so callers cannot tell whether the marker exists.
                Logger.error("FileUtils", "createNomediaFile fail")
            }
        }
    }


    /**
     * 获取文件名（不带扩展名）
     */
    fun getFileNameWithoutExtension(path: String): String {
        // "a/b.jpg" becomes "b.jpg" and then "b"; "/x/y.png" becomes "y", because the last
        // slash and the first dot after it are used.
        var str = path.substring(path.lastIndexOf("/") + 1)
        val index = str.indexOf(".")
        if (index >= 0) str = str.substring(0, index)
        return str
    }

    /**
     * 删除图片缓存目录图片
     */
    fun deleteImageDir() {
        val hasSdcardPermission = hasStoragePermission()
        if (!hasSdcardPermission) return

        // This check calls getImageDir, which creates the directory and .nomedia file just before
        // they are deleted.
        if (getImageDir().isEmpty()) {
            return
        }
        try {
            FileHelper.deleteDir(
                File(getImageDir()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取图片缓存目录
     */
    fun getImageDir(): String {
        val hasSdcardPermission = hasStoragePermission()
        if (!hasSdcardPermission) return ""
        // When external storage is unavailable, the whole method yields an empty path and creates
        // nothing.
        val file = if (CheckListLoadContinuation.isExternalStorageAvailable()) {
            File(AppPaths.getImageDirPath())
        } else {
            return ""
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        //避免被系统的图片库扫描影响,创建.nomedia文件
        createNomediaDir(file.absolutePath)
        return file.absolutePath
    }


    // 是否有写的权限
    fun hasStoragePermission(): Boolean {
        // Checked against the application context, so the result holds for the whole app rather
        // than a single screen.
        return ContextCompat.checkSelfPermission(
            LCApp.appContext,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }
}
