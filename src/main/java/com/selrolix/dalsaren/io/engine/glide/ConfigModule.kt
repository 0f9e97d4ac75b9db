/*
 * Sets Glide's caches when Glide starts: the memory cache and bitmap pool use the sizes that
 * MemorySizeCalculator works out for the device, and the disk cache is a fixed size kept in the
 * app's internal cache directory.
 */
package com.selrolix.dalsaren.io.engine.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class ConfigModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator = MemorySizeCalculator.Builder(context).build()

        val internalCacheSize = calculator.memoryCacheSize.toLong()
        builder.setMemoryCache(LruResourceCache(internalCacheSize))

        val bitmapPoolSize = calculator.bitmapPoolSize.toLong()
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSize))

        // 300 × 1024 × 1024 = 314,572,800 bytes, or 300 MiB.
        val diskCacheSize = 300L * 1024 * 1024
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSize))

        // Dividing a byte count by MB twice gives megabytes, so 314,572,800 becomes 300.0.
        val MB = 1024
        val message =
            "glide: MemoryCache = ${internalCacheSize * 1.0f / MB / MB}m, bitmapPoolSize = ${bitmapPoolSize * 1.0f / MB / MB}m, " +
                    "maxDiskSize = ${diskCacheSize * 1.0f / MB / MB}m"
    }
}
