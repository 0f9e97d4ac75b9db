/*
 * Chooses which nearby videos to prefetch as the user pages through a list of PageModel.
 * onPageSelected calls clearAll on the PreLoadManager and then preloadRange, which checks
 * isCacheAllowed, picks a window of items on the side the user is moving toward, reports the
 * direction to the manager, and hands each model's video URL to preload along with its list index.
 * Prefetching runs only when VideoCacheManager is initialized and the network type is 4G, 5G or
 * Wi-Fi.
 */
package com.selrolix.dalsaren.ui.video.usecase

import com.draberia.dalsaren.common.ktx.NetWorkManager
import com.selrolix.dalsaren.util.LCLogger
import com.draberia.dalsaren.common.util.NetworkUtils
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.play.cache.PreLoadManager
import com.selrolix.dalsaren.play.cache.VideoCacheManager
import com.selrolix.dalsaren.ui.recipe.pagemiddle.PageModel
import kotlin.math.max
import kotlin.math.min

class VideoCacheUseCase {
    companion object {
        const val PRE_LOAD_COUNT = 5
    }

    /**
     * prePos is only compared with position to get the direction, so equal values count as
     * forward.
     */
    fun preloadRange(prePos: Int, position: Int, list: List<PageModel>) {
        if (!isCacheAllowed()) return
        if (AOSPUtils.isNotInMyRange(list, position)) return
        val manager = PreLoadManager.getInstance() ?: return
        try {
            val isForward = position >= prePos
            var successCount = 0
            manager.updateDirection(position, isForward)
            // 按滑动方向确定预加载区间
            val (expectedStart, expectedEnd) = if (isForward) {
                (position + 1) to min(position + 1 + PRE_LOAD_COUNT, list.size)
            } else {
                (position - 1) to max(position - 1 - PRE_LOAD_COUNT, 0)
            }
            // expectedStart gets the same range check as position before it is used as a subList
            // bound.
            if (AOSPUtils.isNotInMyRange(list, expectedStart)) return
            var currentPos = expectedStart
            val range = if (isForward) {
                list.subList(expectedStart, expectedEnd)
            } else {
                // Moving backward, the range is walked from nearest to farthest. Example: position
                // 10 uses subList(4, 10) reversed, so 9 down to 4.
                list.subList(expectedEnd, expectedStart + 1).asReversed()
            }
            range.forEach { model ->
                val dataSource = model.videoUrl()
                val success = manager.preload(currentPos, dataSource, dataSource, model.modelName())
                // currentPos moves in the same order as range, so each preload call gets that
                // model's own list index.
                currentPos = if (isForward) currentPos + 1 else currentPos - 1
                if (success) {
                    successCount++
                }
            }
            LCLogger.logDebugWithTag(
                "PRE_LOAD",
                "开始缓存任务, 当前pos:$position,预期开始pos:$expectedStart,结束pos:$expectedEnd,成功数:$successCount"
            )
        } catch (e: Exception) {
            // Failures are printed and swallowed, and the success log is skipped.
            e.printStackTrace()
        }
    }

    fun cancelPreload() {
        PreLoadManager.getInstance()?.clearAll()
    }

    fun onPageSelected(position: Int, list: List<PageModel>) {
        if (!isCacheAllowed()) {
            return
        }
        // The old queue is cleared before the new window is queued; passing -1 as prePos makes any
        // non-negative position load forward.
        cancelPreload()
        preloadRange(-1, position, list)
    }

    fun isCacheAllowed(): Boolean {
        if (!VideoCacheManager.isInitialized()) {
            return false
        }
        val netType = NetWorkManager.getNetType()
        // Any other network type turns caching off, even when the manager is ready.
        return netType == NetworkUtils.NetworkType.NETWORK_4G ||
                netType == NetworkUtils.NetworkType.NETWORK_5G ||
                netType == NetworkUtils.NetworkType.NETWORK_WIFI
    }
}
