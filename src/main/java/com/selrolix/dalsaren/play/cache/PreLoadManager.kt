/*
 * Keeps one shared manager that prefetches the start of media into an ExoPlayer SimpleCache on a
 * single background thread, so tasks run one at a time in submission order. init must run before
 * any other call to supply the cache, the byte count and the data source factory. preload skips
 * keys already cached, and otherwise keeps one PreLoadTask per key in tasks and queues it. The
 * cancel methods stop tasks by key, by list position relative to scroll direction, or all at once.
 */
package com.selrolix.dalsaren.play.cache

import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.selrolix.dalsaren.util.LCLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class PreLoadManager private constructor() {

    private lateinit var cache: SimpleCache

    /**
     * Number of leading bytes to prefetch and to check in isCached; 512 * 1024 = 524288 until init
     * replaces it.
     */
    private var cacheSize = 512 * 1024L

    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    /**
     * 执行线程
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * 任务列表
     */
    private val tasks = ConcurrentHashMap<String, PreLoadTask>(10)

    /**
     * 调度
     */
    fun preload(pos: Int, key: String, url: String, name: String): Boolean {
        //已缓存
        if (isCached(key)) {
            return false
        }

        // A task stays in the map after it runs or is cancelled by position, so a later call for
        // the same key reuses that object.
        val task = tasks[key]
        if (task == null) {
            val tempTask = createTask(pos, url, key, name)
            tasks[key] = tempTask
            tempTask.schedule(executor)
        } else {
            //已在队列中则不重复调度
            if (task.isQueued) {
                return false
            } else {
                // Not queued means running, finished or cancelled; cancel stops any live writer,
                // then schedule clears the cancelled flag and resubmits.
                task.cancel()
                task.schedule(executor)
            }
        }

        return true

    }

    fun isCached(key: String): Boolean {
        // True only if the whole range from byte 0 to cacheSize is cached for this key.
        return cache.isCached(key, 0, cacheSize)
    }

    fun createTask(pos: Int, url: String, key: String, name: String): PreLoadTask {
        return PreLoadTask(
            key,
            url,
            pos,
            name,
            cacheSize,
            cacheDataSourceFactory
        )
    }

    /**
     * 取消
     */
    fun cancel(key: String): Boolean {
        return tasks[key]?.let {
            it.cancel()
            tasks.remove(key)
            true
        } ?: false
    }

    /**
     * 按位置停止
     */
    fun cancelOutOfDirection(pos: Int, isNext: Boolean) {
        if (tasks.isEmpty()) return
        var row = 0
        for ((_, v) in tasks) {
            val tPos = v.pos
            // A forward scroll at pos 5 cancels tasks at 3 and 5 but keeps 6, and a backward
            // scroll cancels 5 and above. These tasks stay in the map.
            if (isNext && pos >= tPos) {
                row++
                v.cancel()
            } else if (!isNext && pos <= tPos) {
                row++
                v.cancel()
            }
        }
        LCLogger.logDebug(
            "PRE_LOAD",
            "----停止非当前方向的预缓存,是否是正向滑动:$isNext,成功数:$row"
        )
    }

    /**
     * 全部停止
     */
    fun clearAll() {
        if (tasks.isEmpty()) return
        LCLogger.logDebug("PRE_LOAD", "----已清空加载队列")
        for ((_, v) in tasks) {
            v.cancel()
        }
        tasks.clear()
    }

    /**
     * 已缓存则取消预缓存
     */
    fun cancelIfCached(key: String): Boolean {
        if (isCached(key)) {
            cancel(key)
            return true
        }
        return false
    }

    companion object {

        private var instance: PreLoadManager? = null

        fun getInstance() = instance

        fun setInstance(instance: PreLoadManager?) {
            this.instance = instance
        }

        fun init(cacheSize: Long, cache: SimpleCache, cacheFactory: CacheDataSource.Factory) {
            // Reuses an existing instance, so repeated init calls only replace its cache settings.
            instance = (instance ?: PreLoadManager()).apply {
                this.cache = cache
                this.cacheSize = cacheSize
                this.cacheDataSourceFactory = cacheFactory
            }
        }
    }
}
