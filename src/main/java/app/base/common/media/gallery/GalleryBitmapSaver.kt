package app.base.common.media.gallery

import android.graphics.Bitmap
import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment

// Saves the given bitmap in a coroutine started from the fragment.
class GalleryBitmapSaver(private val fragment: GalleryChildFragment) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // invoke returns at once; the save and its message run later in the launched coroutine.
        fragment.launch { SaveBitmapBlock(fragment, bitmap).invoke(this) }
    }
}
