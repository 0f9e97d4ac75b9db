/*
 * Decodes images from a content Uri or a file path into bitmaps downsampled to fit a size limit,
 * turned by their stored rotation and center-cropped when their aspect ratio falls outside 0.8 to
 * 1.91, and also writes bitmaps out as JPEG or PNG. cropFileAuto reads width, height and rotation
 * with readImageInfo and hands them to cropFile. cropFile uses ImageDecoder on Android 10 and
 * later and BitmapFactory otherwise. Both decode paths take a sample size from the limits,
 * swapping the two limits when the image's landscape or portrait state differs from the requested
 * one. Both end in cropToRatio, which calls rotateBitmap first. rotateBitmap and cropToRatio
 * recycle the bitmap they were given whenever they create a new one, so callers must not reuse it.
 */
package com.selrolix.dalsaren.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.luck.picture.lib.tools.AndroidQTransformUtils
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.recipe.drarodor.usecase.DebugUploadUseCase
import com.selrolix.dalsaren.util.ktx.isAndroid10OrLater
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref

object BitmapUtils {
    /**
     * Returns a power of two for BitmapFactory.Options.inSampleSize, read from the bounds left in
     * options by an inJustDecodeBounds pass; it uses the same loop as calculateSampleSize.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            // Double inSampleSize until either dimension no longer exceeds the requested one.
            while (width / inSampleSize > reqWidth && height / inSampleSize > reqHeight) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Same power-of-two rule on raw dimensions, used by the ImageDecoder path. For example
     * 4000x3000 with a 1280x1280 limit: 1 gives 4000 and 3000, 2 gives 2000 and 1500, both still
     * too big, 4 gives 1000, which no longer exceeds, so 4 is returned. The result is 1 when
     * neither side exceeds its limit, and because the loop needs both sides too big, one side can
     * stay above its limit.
     */
    fun calculateSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            // Double inSampleSize until either dimension no longer exceeds the requested one.
            while (width / inSampleSize > reqWidth && height / inSampleSize > reqHeight) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Writes the bitmap as JPEG into os; use closes the stream afterwards, so the returned stream
     * is already closed.
     */
    fun compressJpeg(bitmap: Bitmap, os: FileOutputStream, quality: Int = 80): FileOutputStream {
        return os.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
            it.flush()
            os
        }
    }

    /**
     * Header callback for ImageDecoder.decodeBitmap, run before pixels are decoded. It sets
     * shouldCrop when the image's landscape state differs from desiredWidth > desiredHeight, and
     * in that case replaces the two limit refs with the swapped values. It then sets a sample size
     * from those limits and the low-RAM memory policy. The Ref wrappers let the lambda in
     * decodeSampledUri hand these results back out.
     */
    fun configureDecoder(
        shouldCrop: Ref.BooleanRef,
        desiredWidth: Int,
        desiredHeight: Int,
        desiredWHeight: Ref.IntRef,
        swappedWidth: Int,
        desiredHeight_u: Ref.IntRef,
        swappedHeight: Int,
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        shouldCrop.element =
            (info.size.width > info.size.height) xor (desiredWidth > desiredHeight)
        if (shouldCrop.element) {
            desiredWHeight.element = swappedWidth
            desiredHeight_u.element = swappedHeight
        }

        decoder.setTargetSampleSize(
            calculateSampleSize(
                info.size.width, info.size.height, desiredWHeight.element, desiredHeight_u.element
            )
        )
        decoder.memorySizePolicy = ImageDecoder.MEMORY_POLICY_LOW_RAM
    }

    /**
     * 保存为png
     */
    fun saveAsPng(bitmap: Bitmap, fileName: String): String {
        // Without a pictures directory nothing can be written, so an empty string is returned.
        FileUtils.getPicturesDir() ?: return ""
        val file = File(
            FileUtils.getPicturesDir(), "$fileName.png"
        )
        // An existing file of the same name is deleted first so the new PNG replaces it.
        if (file.exists()) {
            file.delete()
        }
        val fos: FileOutputStream
        // Only FileNotFoundException is caught, and the absolute path is returned in that case
        // too.
        try {
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (e: FileNotFoundException) {
            // 如果存储失败，只能算了
        }
        return file.absolutePath
    }

    /**
     * Reads only the header (inJustDecodeBounds), so no pixel memory is allocated; if the file
     * can't be decoded, BitmapFactory leaves both dimensions at -1.
     */
    fun getImageSizeFromPath(path: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options);
        return Pair(options.outWidth, options.outHeight)
    }

    /**
     * Header-only size read through the content resolver; a null stream or any exception gives (0,
     * 0).
     */
    fun getImageSizeFromUri(uri: Uri): Pair<Int, Int> {
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            val stream = LCApp.getApp().contentResolver.openInputStream(uri) ?: kotlin.run {
                return Pair(0, 0)
            }
            stream.use { BitmapFactory.decodeStream(it, null, options) }
            Pair(options.outWidth, options.outHeight)
        } catch (e: Exception) {
            Pair(0, 0)
        }
    }

    fun readImageInfo(
        uri: Uri,
        path: String
    ): Triple<Int/*width*/, Int/*height*/, Int/*orientation*/> {
        // Android 10 及以上通过 MediaStore 读取宽高与旋转角度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Columns come back in the order requested: 0 orientation, 1 width, 2 height, which
            // the getInt indices below rely on.
            val cursor = LCApp.getApp().contentResolver.query(
                uri, arrayOf(
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                ), null, null, null
            )
            var rotation = 0
            var width = 0
            var height = 0
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        rotation = cursor.getInt(0)
                        // For 90 or 270 the stored width and height are read crosswise, so the
                        // returned size is the one seen after rotation; a stored 4000x3000 with
                        // orientation 90 gives width 3000, height 4000.
                        width = cursor.getInt(
                            when (rotation) {
                                90, 270 -> 2
                                else -> 1
                            }
                        )
                        height = cursor.getInt(
                            when (rotation) {
                                90, 270 -> 1
                                else -> 2
                            }
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor.close()
                }
            }
            // A missing row, a failed read or a zero column falls back to a header decode of the
            // Uri; rotation keeps whatever was read, or 0 if nothing was.
            if (width == 0 || height == 0) {
                getImageSizeFromUri(uri).run {
                    width = first
                    height = second
                }
            }

            return Triple(width, height, rotation)
        }


        // Before Android 10 the size and rotation come from the file's EXIF tags.
        return try {
            val ei = ExifInterface(path)
            val imageLength = ei.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)
            val imageWidth = ei.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
            val oritention = ei.getAttribute(ExifInterface.TAG_ORIENTATION)
            LCLogger.d("BitmapUtils", "imageLength = $imageLength, imageWidth = $imageWidth , oritention = $oritention")
            // If any of the three tags is missing or a size tag is "0", the size comes from a
            // header decode and rotation is taken as 0.
            if (imageLength == null || imageWidth == null || oritention == null || imageLength == "0" || imageWidth == "0") {
                val (w, h) = getImageSizeFromPath(path)
                Triple(w, h, 0)
            } else {
                var width = imageWidth.toInt()
                var height = imageLength.toInt()
                var degrees = 0
                // EXIF orientation 3 is a 180 degree turn, and 6 and 8 are 90 and 270 and swap
                // width and height as the MediaStore branch does; any other value, including the
                // mirrored ones, leaves 0.
                when (oritention) {
                    "3" -> {
                        degrees = 180
                    }
                    "6" -> {
                        degrees = 90
                        width = imageLength.toInt()
                        height = imageWidth.toInt()
                    }
                    "8" -> {
                        degrees = 270
                        width = imageLength.toInt()
                        height = imageWidth.toInt()
                    }
                    else -> {}
                }
                Triple(width, height, degrees)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Triple(0, 0, 0)
        }
    }

    /**
     * Rotates about the center only when degrees is positive and either shouldCrop is set or
     * degrees is at least 180. So 90 or 270 with shouldCrop false, where the decoded orientation
     * already matches the requested one, returns the bitmap untouched. When a new bitmap is made
     * the input is recycled, and the returned width and height are those of the result.
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Int, shouldCrop: Boolean): Triple<Int, Int, Bitmap> {
        var finalBitmap = bitmap
        val bWidth: Int = bitmap.width
        val bHeight: Int = bitmap.height
        if (degrees > 0 && (shouldCrop || (degrees / 180) > 0)) {
            val matrix = Matrix()
            matrix.setRotate(degrees.toFloat(), (bWidth / 2).toFloat(), (bHeight / 2).toFloat())
            finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, matrix, false)
            bitmap.recycle()
        }
        return Triple(finalBitmap.width, finalBitmap.height, finalBitmap)
    }

    /**
     * Above 1.91 the rotated bitmap is cut to a centered strip 1.91 times its height wide; below
     * 0.8 it is cut to a centered strip of height width / 0.8. For example a rotated 1000x250
     * image: width 477, start (1000 - 477) / 2 = 261. Ratios from 0.8 to 1.91 return the bitmap as
     * given, without rotation. The ratio comes from the caller's width and height, not from the
     * decoded bitmap.
     */
    fun cropToRatio(bitmap: Bitmap, requestedAspectRatio: Float, degrees: Int, shouldRotate: Boolean): Bitmap {
        return when {
            requestedAspectRatio > 1.91f -> {
                val (bWidth, bHeight, rotated) = rotateBitmap(bitmap, degrees, shouldRotate)
                var width = (bHeight * 1.91f).toInt()
                var start = (bWidth - width) / 2
                // Clamps start to 0, or trims the width when start plus width runs past the right
                // edge.
                if (start < 0) {
                    start = 0
                } else if ((start + width) > bWidth) {
                    width = (bWidth - start)
                }
                Bitmap.createBitmap(rotated, start, 0, width, bHeight).apply {
                    rotated.recycle()
                }
            }
            requestedAspectRatio < 0.8f -> {
                val (bWidth, bHeight, rotated) = rotateBitmap(bitmap, degrees, shouldRotate)
                var height = (bWidth / 0.8f).toInt()
                var start = (bHeight - height) / 2
                if (start <= 0) {
                    start = 0
                } else if ((start + height) > bHeight) {
                    height = (bHeight - start)
                }
                Bitmap.createBitmap(rotated, 0, start, bWidth, height).apply {
                    rotated.recycle()
                }
            }
            else -> bitmap
        }
    }

    fun decodeSampledUri(
        uri: Uri,
        degrees: Int,
        desiredWidth: Int,
        desiredHeight: Int,
        desiredState: Int,
        desiredState_u: Int
    ): Bitmap {
        // Start from the unswapped limits; configureDecoder may overwrite them with the swapped
        // pair while decoding.
        val desiredWHeight = Ref.IntRef().apply { element = desiredState }
        val desiredHeight_u = Ref.IntRef().apply { element = desiredState_u }
        val shouldCrop = Ref.BooleanRef()

        // decodeBitmap runs its header callback before returning, so shouldCrop.element is already
        // set when it is read as the last argument.
        return cropToRatio(
            ImageDecoder.decodeBitmap(
                ImageDecoder.createSource(
                    LCApp.getApp().contentResolver,
                    uri
                )
            ) { decoder, info, source ->
                configureDecoder(
                    shouldCrop,
                    desiredWidth, desiredHeight,
                    desiredWHeight, desiredState_u,
                    desiredHeight_u, desiredState,
                    decoder, info, source
                )
            },
            desiredWidth / desiredHeight.toFloat(),
            degrees,
            shouldCrop.element
        )

    }

    /**
     * Mirrors decodeSampledUri with BitmapFactory: a bounds-only pass, the same limit swap, a
     * sample size from calculateInSampleSize, then a full decode.
     */
    fun decodeSampledFile(
        path: String,
        degrees: Int,
        desiredWidth: Int,
        desiredHeight: Int,
        desiredState: Int,
        desiredState_u: Int
    ): Bitmap {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)


        // Swap the limits when the image orientation differs from the requested one
        val shouldCrop = (options.outWidth > options.outHeight) xor (desiredWidth > desiredHeight)
        // desiredState is the width limit and desiredState_u the height limit; when shouldCrop is
        // set they trade places.
        val desiredWidth_u = if (shouldCrop) desiredState_u else desiredState
        val desiredHeight_u = if (shouldCrop) desiredState else desiredState_u

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, desiredWidth_u, desiredHeight_u)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565

        return cropToRatio(
            BitmapFactory.decodeFile(path, options),
            desiredWidth / desiredHeight.toFloat(),
            degrees,
            shouldCrop
        )
    }

    /**
     * On Android 10 and later the image is decoded from the Uri with ImageDecoder; if that throws,
     * the content is copied to a new path and decoded from there. Older versions decode the given
     * path directly. Any Throwable along the way is rethrown wrapped in UploadImageException
     * together with the sizes.
     */
    @SuppressLint("NewApi")
    fun cropFile(
        uri: Uri,
        path: String,
        width: Int, height: Int,
        degrees: Int = 0,
        desiredWidth: Int = 1280,
        desiredHeight: Int = 1280
    ): Bitmap {
        try {
            LCLogger.d("BitmapUtils", "cropFile--------- originW = $width, originH = $height,maxW=$desiredWidth,maxH=$desiredHeight, rotateDegree=$degrees")
            return if (isAndroid10OrLater()) {
                try {
                    // 测试代码
                    if (DebugUploadUseCase.isCompatible) {
                        // When this debug flag is set, the throw sends control into the fallback
                        // branch below.
                        throw NullPointerException("")
                    }
                    decodeSampledUri(
                        uri,
                        degrees,
                        width,
                        height,
                        desiredWidth,
                        desiredHeight
                    )
                } catch (e: Throwable) {
                    // 解码失败时复制文件，按路径降级解码
                    val newPath = AndroidQTransformUtils.copyPathToAndroidQ(
                        LCApp.getApp(),
                        System.currentTimeMillis(),
                        uri.toString(),
                        width,
                        height,
                        "image/jpeg",
                        ""
                    )
                    LCLogger.i("BitmapUtils", "Bitmap解析异常,降级处理-最新路径-$newPath")
                    decodeSampledFile(newPath, degrees, width, height, desiredWidth, desiredHeight)
                }
            } else {
                decodeSampledFile(path, degrees, width, height, desiredWidth, desiredHeight)
            }
        } catch (e: Throwable) {
            throw UploadImageException.create(e, width, height, desiredWidth, desiredHeight)
        }
    }

    /**
     * Reads width, height and rotation for the image and crops it with the default 1280 limits.
     */
    fun cropFileAuto(uri: Uri, path: String): Bitmap {
        val (w, h, degress) = readImageInfo(uri, path)
        return cropFile(uri, path, w, h, degress)
    }
}
