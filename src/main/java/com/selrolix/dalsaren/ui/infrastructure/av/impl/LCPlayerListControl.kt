/*
 * Decides which ILCPlayer in a LinearLayoutManager list should play, by picking the attached child
 * whose player is more than 90% visible and shows the most visible height. The scroll callbacks
 * feed check(), which rebuilds childStore from the children currently laid out and then asks
 * findPlayChild() for the winning adapter position. check() starts that position's player only
 * when shouldStart is set and stops any other flagged player when shouldStop is set.
 * childPlayStateStore keeps a per-position playing flag across checks, so a player is not prepared
 * or started twice in a row.
 */
package com.selrolix.dalsaren.ui.infrastructure.av.impl

import android.graphics.Rect
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.util.LCLogger

/**
 * 根据子视图的可见高度，控制列表中 ILCPlayer 的播放与停止
 */
class LCPlayerListControl(
    private val shouldRestart: Boolean = true,
    private val checkPosition: Int = -1,
    private val skip: Boolean = false,
    private val startTtsJob: ((source: String) -> Unit)? = null
) : RecyclerView.OnScrollListener() {

    companion object {
        const val TAG = "LCPlayerListControl"
        val logger = LCLogger(tag = TAG)

        /**
         * Ratio 0.9, compared with a strict greater-than: a 400 px player needs more than 360 px
         * visible, so 370 px qualifies and 360 px does not.
         */
        const val CHILD_VISIBILITY_PLAY_THRESHOLD = 90.toDouble() / 100
    }

    private val childStore = SparseArray<ILCPlayer>()
    /**
     * Not cleared by check(), so a position keeps its flag after its view leaves the layout.
     */
    private val childPlayStateStore = SparseBooleanArray()

    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
        // Starting happens only when scrolling settles to idle; any state change may stop players.
        check(rv, true, newState == RecyclerView.SCROLL_STATE_IDLE, shouldRestart, checkPosition)
    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        // While the list moves, players can only be stopped, never started.
        check(rv, true, false, shouldRestart, checkPosition)
    }

    /**
     * Shared scratch rectangle, overwritten for every child measured in findPlayChild().
     */
    private val childVisibleRect = Rect()

    /**
     * The checkPosition parameter defaults to -1 here, independent of the constructor value that
     * the scroll callbacks pass in.
     */
    fun check(recyclerView: RecyclerView, shouldStop: Boolean, shouldStart: Boolean, shouldRestart: Boolean = this.shouldRestart, checkPosition: Int = -1) {
        if (skip) {
            return
        }
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            return
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val children = layoutManager.childCount

        // Only children attached at this moment are kept, keyed by adapter position.
        childStore.clear()
        if (children > 0) {
            repeat(children) {
                val child = layoutManager.getChildAt(it) ?: return@repeat
                val childPosition = layoutManager.getPosition(child)
                val player = AOSPUtils.firstViewOfType(child, ILCPlayer::class.java)
                player?.let { p ->
                    childStore.put(childPosition, p)
                }
            }
        }

        val playChild = findPlayChild()
        logger.logInfo("playChild = $playChild")

        if (childStore.size() > 0) {
            repeat(childStore.size()) { index ->
                val position = childStore.keyAt(index)
                val child = childStore.valueAt(index)

                val playState = childPlayStateStore.get(position, false)
                if (!playState && position == playChild && shouldStart) {
                    // Marked playing after the source check, so a player without cacheVideoUri is
                    // tried again on a later check.
                    val source = child.cacheVideoUri ?: return@repeat
                    // The flag is set even when checkPosition blocks the start below, so this
                    // position is not retried until it is stopped.
                    childPlayStateStore.put(position, true)
                    logger.logInfo("child.isReady() = ${child.isReady}")
                    // A restart always prepares again; otherwise a player that is already ready
                    // keeps its prepared source.
                    if (shouldRestart || !child.isReady) {
                        child.prepareWithSource(source)
                    }
                    if (checkPosition == -1 || checkPosition == position) {
                        child.start()
                    } else {
                        logger.logInfo("位置为 $position 的视频可以被播放 ")
                    }
                } else if (playState && position != playChild && shouldStop) {
                    childPlayStateStore.put(position, false)
                    child.stop()
                }
            }
        }
    }


    /**
     * 查询包含视图，可见高度最大的那个 child ，如果有
     */
    private fun findPlayChild(): Int {
        var index = -1
        var maxChildVisibleHeight = 0
        logger.logInfo("childStore.size = ${childStore.size()}")
        if (childStore.size() > 0) {
            repeat(childStore.size()) { i ->
                val childPosition = childStore.keyAt(i)
                // Stored players must be Views, or this cast throws.
                val child = childStore.valueAt(i) as View

                val childVisible = child.getLocalVisibleRect(childVisibleRect)
                logger.logInfo("index = $childPosition,childVisible = $childVisible")
                if (childVisible) {
                    val childVisibleHeight = childVisibleRect.height()
                    logger.logInfo("childVisibleHeight = $childVisibleHeight,player.height = ${child.height}")
                    if ((childVisibleHeight.toDouble()) / child.height > CHILD_VISIBILITY_PLAY_THRESHOLD) {
                        // Strict comparison keeps the earlier key on a tie; SparseArray keys
                        // ascend, so the lowest position wins.
                        if (childVisibleHeight > maxChildVisibleHeight) {
                            index = childPosition
                            maxChildVisibleHeight = childVisibleHeight
                        }
                    }
                }
            }
        }
        // -1 when no attached player passes the threshold.
        return index
    }

    /**
     * Players stay in childStore after this, hidden and stopped, while all play flags are dropped.
     */
    fun stopAll() {
        if (childStore.size() > 0) {
            repeat(childStore.size()) {
                childStore.keyAt(it)
                val child = childStore.valueAt(it)
                (child as? View)?.visibility = View.GONE
                child.stop()
            }
        }
        childPlayStateStore.clear()
    }

    /**
     * Releases and forgets the players, but leaves childPlayStateStore untouched.
     */
    fun releaseAll() {
        if (childStore.size() > 0) {
            repeat(childStore.size()) {
                childStore.keyAt(it)
                val child = childStore.valueAt(it)
                (child as? View)?.visibility = View.GONE
                child.release()
            }
        }
        childStore.clear()
    }

    fun startTtsJob(source: String) {
        startTtsJob?.invoke(source)
    }

    /**
     * Plays a given player without any visibility test and flags its position, so the next check()
     * will not start it again but may stop it.
     */
    fun start(lcVideoView: ILCPlayer, position: Int) {
        val source = lcVideoView.cacheVideoUri ?: return
        lcVideoView.prepareWithSource(source)
        lcVideoView.start()
        childStore.put(position, lcVideoView)
        childPlayStateStore.put(position, true)
    }
}
