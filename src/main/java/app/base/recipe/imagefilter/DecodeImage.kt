/*
 * Decodes the image at imagePath, keeps only its top-left w by h pixels, saves that bitmap through
 * ImageStore under the file's name plus "_crop", and hands the returned name to onDecoded inside
 * withContext.
 */
package app.base.recipe.imagefilter

import Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkk
import app.base.util.ImageNames
import app.base.util.ImageStore

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.os.Build

import kotlinx.coroutines.withContext

import java.io.File

suspend fun decodeImage(imagePath: String, w: Float, h: Float, onDecoded: (String) -> Unit){
    // ImageDecoder exists from API 28; older devices decode the whole bitmap with BitmapFactory
    // and cut it afterwards.
    if(Build.VERSION.SDK_INT>=28){
        val source=ImageDecoder.createSource(File(imagePath))
        // Crop to the requested size while decoding
        val bitmapTmp=ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
            decoder.crop = Rect(0, 0, w.toInt(), h.toInt())
        }
        val fileNameCropper= ImageStore.saveBitmap(bitmapTmp, ImageNames.fileName(imagePath)+"_crop")
        withContext(Kkkkkkkkkkkkkkk.AP()){
            onDecoded(fileNameCropper)
        }
    }else{
        val bitmapTmp=BitmapFactory.decodeFile(imagePath)
        // toInt truncates, so a w of 99.9 gives a 99-pixel-wide region starting at 0,0.
        val bitmapFactory=Bitmap.createBitmap(bitmapTmp,0,0,w.toInt(),h.toInt())
        val fileNameCropper=ImageStore.saveBitmap(bitmapFactory,
            ImageNames.fileName(imagePath)+"_crop")
        withContext(Kkkkkkkkkkkkkkk.AP()) {
            onDecoded(fileNameCropper)
        }
    }
}
