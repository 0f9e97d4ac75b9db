/*
 * Keeps one process-wide ExoPlayer cache, capped at 500 MB, in a folder under the app cache
 * directory, and fills it in two ways. The first is a DownloadManager that runs whole downloads
 * through a cache-backed HTTP source. The second is a blocking CacheWriter that prefetches the
 * first 512 KB of a URL. Both ways share the same SimpleCache and database provider, so bytes
 * written by either are in the same store. Lazy fields set the build order: the directory and
 * database provider come first, then the cache, the cache data source factory, and the download
 * manager, which first moves legacy action files into the index. Running prefetches are stopped
 * through per-key AtomicBoolean flags that the progress callback polls.
 */
package com.selrolix.dalsaren.util

import android.net.Uri
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.selrolix.dalsaren.config.LCApp
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object VideoUtils {
    init {
        LCApp.getApp()
    }

    /**
     * One provider backs both the download index and the SimpleCache, so download records and
     * cache metadata share a database.
     */
    private val dbProvider by lazy {
        ExoDatabaseProvider(LCApp.getApp())
    }

    /**
     * Holds one flag per prefetch key. A second cacheVideo call with the same key replaces the
     * entry, so cancelCache then reaches only the newest writer. Entries stay after a prefetch
     * ends and are cleared only by cancelAllCaches.
     */
    private val cancelFlags = ConcurrentHashMap<String, AtomicBoolean>()

    private val cacheDir by lazy {
        val file = File(LCApp.getApp().cacheDir, "dalsaren_video_cache")
        if (!file.exists()) {
            file.mkdir()
        }
        file
    }

    /**
     * This field is not lazy, so the first access to the object builds the index and also forces
     * dbProvider at that moment.
     */
    private val downloadIndex = DefaultDownloadIndex(dbProvider)

    /**
     * The evictor limit is 1024 * 1024 * 500 = 524,288,000 bytes; when it is exceeded, the least
     * recently used cached spans are removed first. Being a single lazy value keeps one
     * SimpleCache per process on this folder.
     */
    val cache by lazy {
        SimpleCache(
            cacheDir, //缓存目录
            LeastRecentlyUsedCacheEvictor(1024 * 1024 * 500.toLong()), //缓存策略，这里是LRU，最少使用
            dbProvider //用于存放已缓存视频的信息
        )
    }

    /**
     * Reads are served from the cache when the bytes are present; otherwise they are fetched over
     * HTTP with the custom user agent and written into the cache. Both downloads and cacheVideo
     * use this factory.
     */
    private val downloaderHelper by lazy {
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(getHttpDataSourceFactory())
    }

    /**
     * The upgrade runs before the manager is constructed, so migrated requests are already in the
     * index when the manager loads it. Runnable::run makes downloaders execute their work inline
     * on the calling thread instead of handing it to a pool.
     */
    private val downloadManager by lazy {
        /**
         * 把旧的 action 文件升级到 download 信息 DB
         */
        upgradeActions("actions", downloadIndex, false)
        upgradeActions("tracked_actions", downloadIndex, true)

        DownloadManager(
            LCApp.getApp(),
            downloadIndex, DefaultDownloaderFactory(
                downloaderHelper, Runnable::run
            )
        )
    }

    /**
     * @param onProgress 缓存进度
     * @param key 缓存视频的唯一标识，视频的url通过md5，或者直接用url也可以
     * @param requestLength 要缓存视频的总长度
     * @param bytesCached 已缓存的长度，包括该次请求之前已经缓存的部分
     * @param newBytesCached 新缓存的长度，仅在本次缓存的部分
     */
    private fun onCacheProgress(
        onProgress: (Float) -> Unit,
        key: String,
        requestLength: Long,
        bytesCached: Long,
        newBytesCached: Long
    ) {
        // Converts bytes to megabytes for logging and progress; for example, 524,288 bytes gives
        // 0.5.
        val newCacheM = newBytesCached * 1f / 1024f / 1024f
        val cachedM = bytesCached * 1f / 1024f / 1024f
        val totalSizeM = requestLength * 1f / 1024f / 1024f
        // onProgress fires only once the whole requested range is cached, and it receives
        // megabytes, not a fraction. For a 512 KB request it gets 0.5. Setting the flag lets
        // cacheVideo's callback stop the writer.
        if (bytesCached >= requestLength) {
            onProgress(cachedM)
            //如果cached==totalSize,说明视频已经被缓存完了，这里手动取消缓存
            cancelCache(key)
        }
        LCLogger.logDebug(
            "VideoCacheUtils",
            "key = ${key} exo-cache  totalSizeM = $totalSizeM,cached = $cachedM newCache=$newCacheM"
        )
    }

    /**
     * Reading the file path forces cacheDir to be created. An IOException is swallowed so that
     * building the download manager still goes ahead.
     */
    private fun upgradeActions(
        name: String,
        downloadIndex: DefaultDownloadIndex,
        tracked: Boolean
    ) {
        try {
            ActionFileUpgradeUtil.upgradeAndDelete(
                File(cacheDir, name),
                null,
                downloadIndex,
                true,
                tracked
            )
        } catch (e: IOException) {
            // 升级失败时忽略
        }
    }

    /**
     * 删除视频的下载任务
     */
    fun removeDownload(key: String) {
        // The manager removes the download and its data, which then fires onDownloadRemoved on
        // registered listeners.
        downloadManager.removeDownload(key)
    }

    fun removeAllDownloads() {
        downloadManager.removeAllDownloads()
    }

    @JvmName("downloadManagerOf")
    fun getDownloadManager(): DownloadManager = downloadManager

    /**
     * Only sets the flag; the writer stops at its next progress report. An unknown key does
     * nothing.
     */
    fun cancelCache(key: String) {
        cancelFlags[key]?.set(true)
    }

    /**
     * Running writers keep their own reference to the flag, so they still see true after the map
     * is cleared. A later cancelCache for those keys finds nothing.
     */
    fun cancelAllCaches() {
        for (entry in cancelFlags.entries) {
            entry.value.set(true)
        }
        cancelFlags.clear()
    }

    /**
     * Returns a new factory on each call; downloaderHelper takes one when it is first built.
     */
    fun getHttpDataSourceFactory(): HttpDataSource.Factory {
        return DefaultHttpDataSource.Factory().setUserAgent("dalsaren_video_exo")
    }

    fun addDownload(
        id: String,
        url: String,
        onProgress: (Float) -> Unit,
        onComplete: () -> Unit
    ) {
        // A progressive stream: no MIME type, no stream keys, no custom cache key.
        val download = DownloadRequest.Builder(id, Uri.parse(url))
            .setStreamKeys(emptyList())
            .setCustomCacheKey(null)
            .setData(ByteArray(0))
            .build()

        // A new listener is added on every call, so several can be active at once. Each one
        // ignores events for other ids.
        downloadManager.addDownload(download)
        downloadManager.addListener(object : DownloadManager.Listener {

            override fun onWaitingForRequirementsChanged(
                downloadManager: DownloadManager,
                waitingForRequirements: Boolean
            ) {
                super.onWaitingForRequirementsChanged(downloadManager, waitingForRequirements)
            }

            override fun onIdle(downloadManager: DownloadManager) {
                super.onIdle(downloadManager)
                LCLogger.logDebug("VideoCacheUtils", "onIdle-->")
            }

            override fun onDownloadRemoved(
                downloadManager: DownloadManager,
                download: Download
            ) {
                super.onDownloadRemoved(downloadManager, download)
                LCLogger.logDebug("VideoCacheUtils", "onDownloadRemoved-->")
                // The listener detaches when its own download is removed, including the one
                // triggered after completion.
                if (download.request.id == id) {
                    downloadManager.removeListener(this)
                }
            }

            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?
            ) {
                super.onDownloadChanged(downloadManager, download, finalException)
                if (download.request.id == id) {
                    // If contentLength is unknown it is negative, so totalM logs as a negative
                    // value. 2,097,152 downloaded bytes log as 2.0.
                    val cached = download.bytesDownloaded * 1f
                    val cachedM = cached / 1024f / 1024f
                    val total = download.contentLength * 1f
                    val totalM = total / 1024f / 1024f
                    LCLogger.logDebug(
                        "VideoCacheUtils",
                        "onDownloadChanged--> id:${id},state:${download.state}" +
                                ",total：${totalM}, 已下载：${cachedM} m $cachedM"
                    )
                    // STATE_FAILED calls onComplete and STATE_COMPLETED reports downloaded
                    // megabytes through onProgress. Both then remove the download, which triggers
                    // onDownloadRemoved and detaches this listener.
                    when (download.state) {
                        Download.STATE_FAILED -> {
                            onComplete()
                            removeDownload(id)
                        }
                        Download.STATE_COMPLETED -> {
                            onProgress(cachedM)
                            removeDownload(id)
                        }
                    }
                }
            }

            override fun onRequirementsStateChanged(
                downloadManager: DownloadManager,
                requirements: Requirements,
                notMetRequirements: Int
            ) {
                super.onRequirementsStateChanged(downloadManager, requirements, notMetRequirements)
            }

            override fun onDownloadsPausedChanged(
                downloadManager: DownloadManager,
                downloadsPaused: Boolean
            ) {
                super.onDownloadsPausedChanged(downloadManager, downloadsPaused)
                LCLogger.logDebug("VideoCacheUtils", "onDownloadsPausedChanged-->")
            }

            override fun onInitialized(downloadManager: DownloadManager) {
                super.onInitialized(downloadManager)
                LCLogger.logDebug("VideoCacheUtils", "onInitialized-->")
            }

        })
    }

    /**
     * @param key 缓存视频的唯一标识，视频的url通过md5，或者直接用url也可以
     * @param url 要缓存视频的地址
     */
    fun cacheVideo(
        key: String,
        url: String,
        onProgress: (Float) -> Unit
    ) {
        // The range is bytes 0 to 524,288 (512 KB). With a null key, the cache key comes from the
        // URI, so the key argument only names the cancel flag and the log lines.
        val dataSpec = DataSpec(
            Uri.parse(url),//视频地址
            0, //要缓存的起始位置
            1024 * 512, //要缓存的字节数
            null//区分视频的唯一标识
        )
        try {
            // The flag is registered before cache() starts, so a cancelCache call made while it
            // blocks can reach it.
            val cancelFlag = AtomicBoolean(false)
            cancelFlags[key] = cancelFlag
            // CacheWriter.cache blocks until the range is cached or the flag is set; cancel() ends
            // it with an InterruptedIOException that the catch absorbs along with network errors.
            lateinit var writer: CacheWriter
            writer = CacheWriter(
                downloaderHelper.createDataSource(),
                dataSpec,
                null,
                { requestLength, bytesCached, newBytesCached ->
                    onCacheProgress(
                        onProgress,
                        key,
                        requestLength,
                        bytesCached,
                        newBytesCached
                    )
                    // Cancellation is checked only here, so it takes effect at the next progress
                    // report rather than immediately.
                    if (cancelFlag.get()) writer.cancel()
                }
            )
            // Bytes already in the cache are counted without being fetched again, so a repeated
            // call for a cached URL reaches its end quickly.
            writer.cache()
        } catch (e: Exception) {
        }
    }

}
