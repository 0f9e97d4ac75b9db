/*
 * Applies a lookup filter, named by a string, to bitmaps as a Glide transformation. Glide calls
 * transform to get the filtered bitmap. It uses equals, hashCode and updateDiskCacheKey so that
 * results are cached by the filter string alone, and two instances with the same filter count as
 * the same transformation.
 */
package com.selrolix.dalsaren.io.engine.image

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.selrolix.dalsaren.util.FilterUtil
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import kotlin.text.Charsets

class FilterTransformation(private val filter: String) : BitmapTransformation() {

    override fun equals(other: Any?): Boolean {
        return if (other is FilterTransformation) {
            other.filter == this.filter
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return filter.hashCode()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The pool and the requested width and height are not used, so the output size is whatever
        // the filter call returns.
        return FilterUtil.applyLookupFilter(toTransform, filter).bitmapWithFilterApplied
    }

    /**
     * The key holds only the filter's UTF-8 bytes, so changing what transform produces for the
     * same filter string would still match old disk cache entries.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        try {
            messageDigest.update(filter.toByteArray(charset("UTF-8")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            messageDigest.update(filter.toByteArray(Charsets.UTF_8))
        }
    }
}
