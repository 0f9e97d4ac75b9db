/*
 * Builds the chain that updates the user's profile image from a picked image. It reads the image's
 * size and rotation, from MediaStore on API 29 and up or from EXIF tags on older versions. It
 * decodes a bitmap at that size and hands it to ImageUploadOnSubscribe with the file path. From
 * the upload's pair result, a true first element leads to UserRepository.setProfileImage with the
 * second element as the image hash. A false first element turns that same value into an
 * ErrorOnSubscribe.
 */
package com.selrolix.dalsaren.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.User
import java.io.IOException
import unnamed.CoroutineUtils
import unnamed.ErrorOnSubscribe
import unnamed.ImageUploadOnSubscribe
import unnamed.UseCase
import unnamed.a20
import unnamed.a3
import unnamed.r31
import unnamed.u31

class PerformProfileImageUseCase : UseCase {

    /**
     * The uri is used only for the MediaStore query and stream fallback on API 29 and up, while
     * path is used for EXIF, the decode and the upload. name and desc go unchanged to
     * setProfileImage.
     */
    fun performProfileImageUpdate(uri: Uri, path: String, name: String?, desc: String?): r31<User> {
        return r31.c<Bitmap> { readImageSize(uri, path, it) }
                .e {
                    // The bitmap from the read step is passed along, and path is given for both of
                    // the last two arguments.
                    r31.c(ImageUploadOnSubscribe(it, RemoteImageRepository.getImpl(), path, path))
                }
                .e {
                    // The second element is the image hash on success and the error value on
                    // failure.
                    val imageHash = it.second
                    if (it.first) {
                        UserRepository.instance.setProfileImage(name, imageHash, desc)
                    } else {
                        r31.c(ErrorOnSubscribe<User>(imageHash))

                    }
                }.l(a20.h())
                .g(a3.b())
    }

    // Reads the image's width, height and rotation, then emits decodeBitmap's result for it.
    private fun readImageSize(uri: Uri, path: String, emitter: u31<Bitmap>) {
        // Stays at zeros when every size source fails, so decodeBitmap then gets 0 for width and
        // height.
        var triple : Triple<Int, Int, Int> = Triple(0,0,0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The projection order fixes the column indices read below: 0 is orientation, 1 is
            // width and 2 is height.
            val contentUri = LCApp.getContext().contentResolver.query(uri, arrayOf(MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT), null, null, null)
            var imageWidth = 0
            var imageHeight = 0
            var orientation = 0
            try {
                contentUri?.apply {
                    if (this.moveToFirst()) {
                        orientation = this.getInt(0)
                        // A quarter turn swaps the stored sides, so a stored 4000x3000 image at
                        // orientation 90 yields width 3000 and height 4000.
                        if (orientation == 90 || orientation == 270) {
                            imageWidth = this.getInt(2)
                            imageHeight = this.getInt(1)
                        } else {
                            imageWidth = this.getInt(1)
                            imageHeight = this.getInt(2)
                        }
                    }
                }
            } catch (e: Exception) {

            } finally {
                // The cursor is closed whether or not reading it threw.
                contentUri?.close()
            }

            // This runs when the query returned no row, no cursor or a zero side. The bounds read
            // here are not swapped for orientation.
            if (imageWidth == 0 || imageHeight == 0) {
                val (imageWidth1, imageHeight1) = try {
                    // read the bounds only
                    val options = BitmapFactory.Options().apply { this.inJustDecodeBounds = true }
                    val openInputStream = LCApp.getContext().contentResolver.openInputStream(uri)
                    if (openInputStream == null) {
                        Pair(0, 0)
                    } else {
                        // With inJustDecodeBounds set, decodeStream only fills outWidth and
                        // outHeight, and use closes the stream.
                        openInputStream.use { BitmapFactory.decodeStream(it, null, options) }
                        Pair(options.outWidth, options.outHeight)
                    }

                } catch (e: Exception) {
                    Pair(0, 0)
                }
                imageWidth = imageWidth1
                imageHeight = imageHeight1
            }
            triple = Triple(imageWidth, imageHeight, orientation)
        } else {
            try {
                // Before API 29 the size comes from the file at path, not from the uri.
                val exifInterface = ExifInterface(path)

                val imageLength = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)
                val imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
                val orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION)

                var imgWidth = 0
                var imgHeight = 0
                var rotation = 0

                // EXIF sizes are trusted only when all three tags exist and neither side is "0";
                // otherwise the bitmap bounds are read instead.
                if (imageLength != null && imageWidth != null && orientation != null &&
                        imageLength != "0" && imageWidth != "0") {

                    when (orientation) {
                        // getAttribute returns strings, so the orientation constants are compared
                        // as text.
                        ExifInterface.ORIENTATION_ROTATE_90.toString() -> {
                            // For 90 and 270 the EXIF length becomes the width, so length 3000 and
                            // width 4000 give 3000x4000.
                            imgWidth = imageLength.toInt()
                            imgHeight = imageWidth.toInt()
                            rotation = 90
                        }
                        ExifInterface.ORIENTATION_ROTATE_270.toString() -> {
                            imgWidth = imageLength.toInt()
                            imgHeight = imageWidth.toInt()
                            rotation = 270
                        }
                        ExifInterface.ORIENTATION_ROTATE_180.toString() -> {
                            imgWidth = imageWidth.toInt()
                            imgHeight = imageLength.toInt()
                            rotation = 180
                        }
                        else -> {
                            // imageWidth is actually width, imageHeight is actually height.
                            imgWidth = imageWidth.toInt()
                            imgHeight = imageLength.toInt()
                            rotation = 0
                        }
                    }
                } else {
                    val bmOptions = BitmapFactory.Options()
                    bmOptions.inJustDecodeBounds = true
                    // This is a bounds-only decode from the file, and rotation is taken as 0 here.
                    BitmapFactory.decodeFile(path, bmOptions)
                    imgWidth = bmOptions.outWidth
                    imgHeight = bmOptions.outHeight
                    rotation = 0
                }
                triple = Triple(imgWidth, imgHeight, rotation)
            } catch (e: IOException) {
                // An IOException while opening or reading EXIF falls back to zero sizes.
                triple = Triple(0,0,0)
            }
        }
        // Only width and height are passed on, together with 56; the rotation in the triple is not
        // used here.
        emitter.onNext(CoroutineUtils.decodeBitmap(path, triple.first, triple.second, 56))
        // Exactly one bitmap is emitted before completion.
        emitter.onComplete()
    }
}
