package com.selrolix.dalsaren.ui.recipe.drarodor.filter

import android.graphics.Bitmap
import android.graphics.Rect
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.ui.recipe.drarodor.NoteImage
import com.selrolix.dalsaren.util.FilterUtil

class ImageFilterViewModel : BaseViewModel() {
    var previewBitmap: Bitmap? = null
    var noteImage: NoteImage? = null
    private val filter = FilterUtil.Filter.ORIGIN;

    fun applyFilter(filter: FilterUtil.Filter) {
        this.noteImage = noteImage?.copy(filter = filter)
    }

    fun getVisibleBitmap(bitmap: Bitmap, rect: Rect, function: (Bitmap?) -> Unit) {
        var left = rect.left
        var top = rect.top
        var width = rect.width()
        var height = rect.height()
        // An empty or inverted rect (the picture not shown yet) calls function with null, so the
        // caller can hide its loading view and let the user try again.
        if (width <= 0 || height <= 0) {
            function(null)
            return
        }
        // Shift and shrink the crop rect so it stays inside the bitmap
        if (left + width > bitmap.width) {
            left = bitmap.width - width
        }
        if (top + height > bitmap.height) {
            top = bitmap.height - height
        }
        // Applies only when the rect is wider than the bitmap. For example, bitmap width 100 and
        // rect left 30, width 120 becomes left -20, then width 100 at left 0.
        if (left < 0) {
            width += left
            left = 0
        }
        if (top < 0) {
            height += top
            top = 0
        }
        // Cropping runs off the main thread. function is called on main, with null when
        // createBitmap throws an Exception.
        launchSerialIO {
            try {
                val visibleBmp = Bitmap.createBitmap(bitmap, left, top, width, height)
                toMain {
                    function(visibleBmp)
                }
            } catch (e: Exception) {
                toMain {
                    function(null)
                }
            }
        }

    }

    companion object
}
