/*
 * Builds a name from the fragment's gallery name plus the current time, saves the bitmap at
 * quality 100 under StoragePaths.saveDir(), then shows the returned path to the user.
 */
package app.base.common.media.gallery

import android.graphics.Bitmap
import app.base.common.StoragePaths
import app.base.common.image.ImageSaver
import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment
import kotlinx.coroutines.CoroutineScope

class SaveBitmapBlock(private val fragment: GalleryChildFragment, private val bitmap: Bitmap) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        // For example, a gallery named cats saved at 1700000000000 gives cats_1700000000000.
        val imgName = fragment.gallery.name + "_" + System.currentTimeMillis()
        val savePath =
            ImageSaver.saveBitmap(bitmap, imgName, StoragePaths.saveDir(), 100)
        fragment.showMessage("图片已保存至 $savePath")
    }
}
