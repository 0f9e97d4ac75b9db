/*
 * Picks which player row in a scrolling list should play, and starts or stops each row as the list
 * scrolls. check() walks the rows the layout manager has attached and collects those holding an
 * IPlayerBasic view, keyed by adapter position. findPlayChild() then chooses the most visible of
 * those rows. Per-position play flags kept across calls decide which rows to start and which to
 * stop. The scroll callbacks only stop rows while the list moves, and start the chosen row once
 * scrolling becomes idle; start(), stopAll() and releaseAll() let callers drive playback directly.
 */
package com.selrolix.dalsaren.ui.infrastructure.av

import android.graphics.Rect
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import androidx.core.util.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.play.listener.IPlayerBasic

class LCPlayerListControl(
    private val shouldRestart: Boolean = true,
    private val checkPosition: Int = -1,
    private val skip: Boolean = false,
    private val startTtsJob: ((String) -> Unit)? = null
) : RecyclerView.OnScrollListener() {

    companion object {
        const val CHILD_VISIBILITY_PLAY_THRESHOLD = 0.9
        const val TAG = "LCPlayerListControl"
        val logger = LCLogger(tag = TAG)
    }

    /**
     * Players found on the last check, keyed by adapter position; check() rebuilds it from scratch
     * each time.
     */
    private val childStore = SparseArray<IPlayerBasic>()

    /**
     * Whether each adapter position was last started (true) or stopped (false); unlike childStore
     * it persists across checks.
     */
    private val childPlayStateStore = SparseBooleanArray()

    /**
     * Reused scratch rect that getLocalVisibleRect fills for each child.
     */
    private val childVisibleRect = Rect()
    /**
     * Returns the adapter position of the tallest visible player showing more than 90% of its
     * height, or -1 if none qualifies. Example: a 400px player showing 380px gives 0.95 and
     * qualifies; showing 350px gives 0.875 and is skipped.
     */
    private fun findPlayChild(): Int {
        var playChild = -1
        var visibleHeight = 0
        logger.logDebug("childStore.size = ${childStore.size()}")
        childStore.forEach { index, child ->
            val childView = child as View
            val childVisible = childView.getLocalVisibleRect(childVisibleRect)
            logger.logDebug("index = $index,childVisible = $childVisible")
            if (childVisible) {
                //找到最大高度
                val childVisibleHeight = childVisibleRect.height()
                logger.logDebug(
                    "childVisibleHeight = $childVisibleHeight,player.height = ${childView.height}"
                )
                if (childVisibleHeight / childView.height.toDouble() >
                    CHILD_VISIBILITY_PLAY_THRESHOLD
                ) {
                    // Among qualifying rows, the one with the most visible pixels wins, so a
                    // taller player beats a shorter one that is also fully shown.
                    if (childVisibleHeight > visibleHeight) {
                        playChild = index
                        visibleHeight = childVisibleHeight
                    }
                }
            }
        }
        return playChild
    }

    /**
     * The shouldRestart and checkPosition parameters shadow the constructor fields; a direct call
     * gets the constructor's shouldRestart but checkPosition -1 unless one is passed.
     */
    fun check(
        recyclerView: RecyclerView, shouldStop: Boolean, shouldStart: Boolean,
        shouldRestart: Boolean = this.shouldRestart, checkPosition: Int = -1
    ) {
        // Runs only for linear layouts and when skip is false; otherwise nothing is started or
        // stopped.
        if (recyclerView.layoutManager is LinearLayoutManager && !skip) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val visibleChildCount = linearLayoutManager.childCount
            childStore.clear()
            for (index in 0 until visibleChildCount) {
                val childView = linearLayoutManager.getChildAt(index) ?: continue
                val position = linearLayoutManager.getPosition(childView)
                // A row counts as a player row only if its view tree contains an IPlayerBasic.
                val child = AOSPUtils.firstViewOfType(childView, IPlayerBasic::class.java)
                if (child != null) {
                    childStore.put(position, child)
                }
            }
            val playChild = findPlayChild()
            logger.logDebug("playChild = $playChild")
            childStore.forEach { index, child ->
                val isPlaying = childPlayStateStore.get(index, false)
                // Starts only a row not already flagged as playing, so repeated checks don't
                // restart the chosen row.
                if (!isPlaying && index == playChild && shouldStart) {
                    // The flag is set after the URL test, so a row without a URL is tried again on
                    // a later check. This return skips only this row; later rows are still visited.
                    if (child.currentUrl.isEmpty()) return@forEach
                    childPlayStateStore.put(index, true)
                    val currentUrl = child.currentUrl
                    logger.logDebug("child.isReady() = ${child.isReady()}")
                    // Re-prepares the source either when restart is requested or when the player
                    // isn't ready yet; otherwise start() resumes the existing source.
                    if (shouldRestart || !child.isReady()) {
                        child.prepareWithSource(currentUrl)
                    }
                    // With checkPosition set, the row is prepared and flagged but started only if
                    // it is that exact position.
                    if (checkPosition == -1 || checkPosition == index) {
                        child.start()
                    } else {
                        logger.logDebug("位置为 $index 的视频可以被播放 ")
                    }
                } else if (isPlaying && index != playChild && shouldStop) {
                    childPlayStateStore.put(index, false)
                    child.stop()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Starting is disabled mid-scroll, so rows leaving view stop at once but the new row waits
        // for idle.
        check(recyclerView, shouldStop = true, shouldStart = false, shouldRestart, checkPosition)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        check(
            recyclerView, shouldStop = true, shouldStart = newState == RecyclerView.SCROLL_STATE_IDLE,
            shouldRestart, checkPosition
        )
    }

    /**
     * Hides and releases each player collected on the last check, then forgets them.
     */
    fun releaseAll() {
        childStore.forEach { _, child ->
            (child as? View)?.visibility = View.GONE
            child.release()
        }
        childStore.clear()
    }

    /**
     * Starts a player directly and records it as playing, so later checks treat it like an
     * auto-started row.
     */
    fun start(url: String, lcVideoView: IPlayerBasic, position: Int) {
        lcVideoView.prepareWithSource(url)
        lcVideoView.start()
        childStore.put(position, lcVideoView)
        childPlayStateStore.put(position, true)
    }

    /**
     * Clearing the flags lets the next check start the chosen row again.
     */
    fun stopAll() {
        childStore.forEach { _, child ->
            (child as? View)?.visibility = View.GONE
            child.stop()
        }
        childPlayStateStore.clear()
    }

    /**
     * Does nothing when no callback was given to the constructor.
     */
    fun startTtsJob(url: String) {
        startTtsJob?.invoke(url)
    }
}
