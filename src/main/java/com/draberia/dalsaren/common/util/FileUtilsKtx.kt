/*
 * Saves a bitmap as a JPEG into the shared image collection through MediaStore, and exposes
 * directories under the app's private files folder. saveBitmap picks a path form by API level,
 * gets a content Uri from insertImageUri, then writes compressed bytes through the content
 * resolver. The directory properties read applicationContext, which must be assigned before any of
 * them is first accessed.
 */
package com.draberia.dalsaren.common.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File

@RequiresApi(Build.VERSION_CODES.KITKAT)
@SuppressLint("StaticFieldLeak")
object FileUtilsKtx {

    lateinit var applicationContext : Context

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, context: Context, displayName : String): Uri? {
        val compressFormat = Bitmap.CompressFormat.JPEG
        val pictures = Environment.DIRECTORY_PICTURES

        // Below Q the path is absolute under external storage and later joined with displayName
        // into the DATA column; from Q on it is relative and goes into RELATIVE_PATH.
        insertImageUri(context,displayName,if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            Environment.getExternalStorageDirectory().absolutePath + "/$pictures/lanfan/"
        }else{
            "$pictures/lanfan/"
        },"image/*")?.let { uri  ->
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                bitmap.compress(compressFormat,80,outputStream)

            }
            // The Uri is returned once the row exists, whether or not an output stream could be
            // opened.
            return uri
        }
        // Reached only when the insert produced no Uri.
        return null
    }

    fun insertImageUri(
        context: Context,
         displayName : String?,
         relativePath: String?,
         mimeType: String?
    ): Uri? {
        val cv = ContentValues()
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        cv.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cv.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        }else{
            val dir = File(relativePath)
            // mkdir creates just the last segment, such as lanfan inside an existing Pictures
            // folder.
            if(dir.exists().not()){
                dir.mkdir()
            }
            // relativePath ends with a slash, so ".../lanfan/" plus "a.jpg" gives the full file
            // path.
            cv.put(MediaStore.MediaColumns.DATA, relativePath + displayName)
        }

        val resolver = context.contentResolver

        // Some providers reject the relative path column; retry without it
        return try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
        }catch (e : IllegalArgumentException){
            cv.remove(MediaStore.MediaColumns.RELATIVE_PATH)
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
        }

    }


    /**
     * Unlike the other directory properties, this is filesDir itself, not a subdirectory; NONE
     * mode adds no locking.
     */
    val FILE_DIRECTORY_PICTURES : File by lazy(LazyThreadSafetyMode.NONE) {
        applicationContext.filesDir
    }

    val FILE_DIRECTORY_DOWNLOADS : File by lazy(LazyThreadSafetyMode.NONE) {
        File(applicationContext.filesDir, Environment.DIRECTORY_DOWNLOADS)
    }

    val FILE_DIRECTORY_DCIM : File by lazy(LazyThreadSafetyMode.NONE) {
        File(applicationContext.filesDir, Environment.DIRECTORY_DCIM)
    }

    val FILE_DIRECTORY_DOCUMENTS : File by lazy(LazyThreadSafetyMode.NONE) {
        File(applicationContext.filesDir, Environment.DIRECTORY_DOCUMENTS)
    }

}
