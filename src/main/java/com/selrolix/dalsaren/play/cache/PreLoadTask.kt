/*
 * Runnable that prefetches the first cacheSize bytes of url into the cache under key, using an
 * ExoPlayer CacheWriter. schedule, cancel and the guarded parts of run all lock the task itself,
 * so a cancel cannot interleave with queuing or with writer creation. The download itself runs
 * outside the lock, which lets cancel stop it partway through.
 */
package com.selrolix.dalsaren.play.cache

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.selrolix.dalsaren.util.LCLogger
import java.util.concurrent.ExecutorService

data class PreLoadTask(
    private val key: String,
    private val url: String,
    val pos: Int,
    private val name: String,
    private val cacheSize: Long,
    private val cacheFactory: CacheDataSource.Factory
) : Runnable {

    private var cacheWriter: CacheWriter? = null

    private var succeeded = false

    private var cancelled = false

    @Volatile
    var isQueued = false
        private set

    private var displayName = ""

    init {
        displayName = name.ifEmpty { key }
    }

    /**
     * 线程池调度
     */
    @Synchronized
    fun schedule(executorService: ExecutorService) {
        // Prevents submitting the same task twice while it still waits in the executor.
        if (isQueued) return
        isQueued = true
        cancelled = false
        executorService.submit(this)
    }

    fun createWriter() {
        if (cacheWriter != null) return
        val dataSpec = DataSpec.Builder()
            .setUri(url)
            .setKey(key)
            .setLength(cacheSize)
            .setFlags(DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION or DataSpec.FLAG_MIGHT_NOT_USE_FULL_NETWORK_SPEED)
            .build()
        cacheWriter =
            CacheWriter(cacheFactory.createDataSource(), dataSpec, null, null)
    }

    @Synchronized
    fun cancel() {
        if (cancelled) {
            return
        }
        cancelled = true
        cacheWriter?.cancel()
        cacheWriter = null
        isQueued = false
    }

    override fun run() {
        synchronized(this) {
            if (cancelled) return
            // Cleared once running, so a later preload call sees the task as not queued and
            // restarts it through cancel and then schedule.
            isQueued = false
        }
        kotlin.runCatching {
            val writer = synchronized(this) {
                // This return leaves run entirely, so a task cancelled before it starts logs
                // nothing.
                if (cancelled) return
                createWriter()
                cacheWriter
            }
            // Calling cancel here stops the writer; any exception is caught by runCatching and
            // logged as a failed cache.
            writer?.cache()
        }.apply {
            succeeded = isSuccess
            LCLogger.logDebug("PRE_LOAD", "----$pos-$name----->缓存状态:$isSuccess")
        }
    }

}
