/*
 * Applies a named filter to bitmaps loaded through Glide by passing them to FilterUtil. The filter
 * string alone drives the disk cache key, equality and hash, so Glide reuses cached output only
 * for the same filter.
 */
package com.app.photo.ui.image.transform

import com.app.photo.util.FilterUtil
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import android.graphics.Bitmap

class FilterTransformation(@JvmField val filter: String) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        try {
            // The filter's UTF-8 bytes go into the digest, so each distinct filter string yields
            // its own cache key.
            messageDigest.update(filter.toByteArray(charset("UTF-8")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            messageDigest.update(filter.toByteArray())
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is FilterTransformation) {
            other.filter == filter
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return filter.hashCode()
    }

    /**
     * Returns the bitmap that FilterUtil reports in bitmapWithFilterApplied.
     */
    public override fun transform(pool: BitmapPool, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        return FilterUtil.processBitmapWithFilter(toTransform, filter)
            .bitmapWithFilterApplied
    }

}
