/*
 * Keeps one shared ExoPlayer disk cache and a CacheDataSource.Factory for the whole process. The
 * factory reads from the cache, fetches over HTTP on a miss, and writes what it fetches back into
 * the cache. initPreload must run first: it stores the Application, builds both objects, records
 * whether that worked, and on success passes them to PreLoadManager. After that,
 * createMediaSourceFactory returns a cached factory, or a plain one if setup failed.
 */
package com.selrolix.dalsaren.play.cache

import android.app.Application

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.selrolix.dalsaren.util.LCLogger

import java.io.File

import kotlin.properties.Delegates

/**
 * 单例视频缓存管理器
 * 全局共享缓存实例
 */
object VideoCacheManager {
    
    private var cache: SimpleCache? = null
    private var cacheDataSourceFactory: CacheDataSource.Factory? = null

    /**
     * 创建 MediaSourceFactory（自动使用缓存）
     */
    fun createMediaSourceFactory(): MediaSource.Factory {
        // If setup failed, this falls back to an uncached DefaultMediaSourceFactory.
        return if(initialized && cacheDataSourceFactory != null) {
            DefaultMediaSourceFactory(context).setDataSourceFactory(cacheDataSourceFactory!!)
        } else {
            DefaultMediaSourceFactory(context)
        }
    }

    /** 初始化状态标记 */
    private var initialized = false

    /**
     * Reading this before initPreload assigns it throws IllegalStateException, and so does
     * createMediaSourceFactory.
     */
    private var context: Application by Delegates.notNull()

    /**
     * 尝试初始化缓存
     */
    private fun tryInit(): Boolean {
        // Any exception counts as a failure. initialized takes the result, so a failed attempt
        // lets a later initPreload try again, and the init steps skip objects already built.
        return try {
            initCache()
            initDataSourceFactory()
            cache != null && cacheDataSourceFactory != null
        } catch (e: Exception) {
            false
        }.also { initialized = it }
    }

    /**
     * 初始化缓存实例
     */
    private fun initCache() {
        if (cache != null) return
        
        val databaseProvider = StandaloneDatabaseProvider(context)
        val cacheDir = File("${context.cacheDir.absolutePath}${File.separator}lazy_video_cache")
        // The least-recently-used evictor caps the cache at 1073741824 bytes, which is 1 GiB.
        cache = SimpleCache(
            cacheDir,
            LeastRecentlyUsedCacheEvictor(1073741824L),
            databaseProvider
        )
    }

    /**
     * 初始化数据源工厂
     */
    private fun initDataSourceFactory() {
        if (cacheDataSourceFactory != null) return
        
        // Without a cache no factory is built, so tryInit reports false.
        val cache = cache ?: return
        val upstreamDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("lazy_cook_video_exo")
        
        val cacheWriteDataSinkFactory = CacheDataSink.Factory()
            .setCache(cache)

        // IGNORE_CACHE_ON_ERROR reads from the network when the cache fails. BLOCK_ON_CACHE waits
        // for a locked cache span instead of bypassing it.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
            .setCacheWriteDataSinkFactory(cacheWriteDataSinkFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR or CacheDataSource.FLAG_BLOCK_ON_CACHE)
    }

    /**
     * 初始化预加载功能
     * @param application Application 上下文
     */
    fun initPreload(application: Application) {
        // 防止重复初始化
        if (initialized) return
        
        context = application
        if (!tryInit()) {
            return
        }
        
        // The non-null assertions hold because tryInit returns true only when both objects exist.
        PreLoadManager.init(
            cacheSize = 524288L,
            cache = cache!!,
            cacheFactory = cacheDataSourceFactory!!
        )
        LCLogger.logDebug("VIDEO_CACHE", "预加载初始化成功")
    }

    /**
     * 检查缓存是否已初始化
     */
    fun isInitialized(): Boolean = initialized
}
