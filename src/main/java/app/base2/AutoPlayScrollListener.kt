/*
 * Drives autoplay for video players inside a RecyclerView laid out by a LinearLayoutManager. On
 * each scroll or scroll-state change, it rebuilds childStore, which maps adapter positions to the
 * LcVideoView in each attached child. It then picks the most visible position, starts that player
 * and stops the others. playedState keeps a started position from being started again until it has
 * been stopped. addVideoView, stopAll and releaseAll act on the same two maps outside of
 * scrolling.
 */
package app.base2

import android.graphics.Rect
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.LcVideoView
import app.base.Logger
import app.util.ViewUtils

/**
 * When skip is true, handleScroll does nothing. checkPosition is passed to handleScroll as
 * exceptPosition.
 */
class AutoPlayScrollListener(
    private val shouldRestart: Boolean = true,
    private val checkPosition: Int = -1,
    private val skip: Boolean = false
) : RecyclerView.OnScrollListener() {
    /**
     * Keyed by adapter position. An entry is set true when its player is started, and set false or
     * cleared when it is stopped.
     */
    private val playedState = SparseBooleanArray()
    private val childStore = SparseArray<LcVideoView>()
    private val visibleRect = Rect()

    companion object {
        private val logger = Logger(tag = "LCPlayerListControl")
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canPlay is false here, so scrolling in motion only stops players; starting waits for the
        // idle state.
        handleScroll(recyclerView, true, false, shouldRestart, checkPosition)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        handleScroll(recyclerView, true, newState == RecyclerView.SCROLL_STATE_IDLE, shouldRestart, checkPosition)
    }

    //释放所有视频view资源
    fun releaseAll() {
        for (i in 0 until childStore.size()) {
            childStore.keyAt(i)
            childStore.valueAt(i).release()
        }
    }

    fun handleScroll(
        recyclerView: RecyclerView,
        canStop: Boolean,
        canPlay: Boolean,
        shouldRestart: Boolean = this.shouldRestart,
        exceptPosition: Int = -1
    ) {
        if (recyclerView.layoutManager is LinearLayoutManager && !skip) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val childCount = layoutManager.childCount
            // Cleared before refilling so detached children drop out. Their playedState entries
            // are kept.
            childStore.clear()
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)
                if (child != null) {
                    val index = layoutManager.getPosition(child)
                    assert(ViewUtils.findPlayer(
                        child,
                        LcVideoView::class.java
                    ) != null)
                    val player = ViewUtils.findPlayer(child, LcVideoView::class.java)
                    player?.let {
                        // Children without a player are left out of childStore and are never
                        // started or stopped.
                        childStore.put(index, it)
                    }
                }
            }
            val playChild = findPlayableIndex()
            logger.debug("playChild = $playChild")
            for (i in 0 until childStore.size()) {
                val index = childStore.keyAt(i)
                val child = childStore.valueAt(i)
                val isPlayed = playedState.get(index, false)
                if (isPlayed == false && index == playChild) {
                    if (canPlay) {
                        // The position is marked played before the uri check. If the uri is null,
                        // break ends the pass, and later entries are neither started nor stopped.
                        playedState.put(index, true)
                        val uri = child.getCacheVideoUri()
                        if (uri == null)
                            break
                        logger.debug("child.isReady() = ${child.isReady}")
                        // A player that is already ready is only started, not reloaded, unless
                        // shouldRestart is set.
                        if (shouldRestart || !child.isReady) {
                            child.load(uri)
                        }
                        /*
                        需要checkPosition时，只播放要求的那个index的视频
                         */
                        if (exceptPosition != -1 && exceptPosition != index) {
                            // For example, with exceptPosition 3 and playChild 5, position 5 is
                            // loaded and marked played but not started.
                            logger.debug("位置为 $index 的视频可以被播放 ")
                        } else {
                            child.start()
                        }
                    }
                } else if (isPlayed && index != playChild) {
                    // Any started position that is no longer playChild is stopped, but only when
                    // canStop is true.
                    if (canStop) {
                        playedState.put(index, false)
                        child.stop()
                    }
                }
            }
        }
    }

    /**
     * Nothing happens when there is no cached uri. The childStore entry lasts only until the next
     * handleScroll clears it.
     */
    fun addVideoView(videoView: LcVideoView, position: Int) {
        val uri = videoView.getCacheVideoUri()
        if (uri != null) {
            videoView.load(uri)
            videoView.start()
            childStore.put(position, videoView)
            playedState.put(position, true)
        }
    }

    /**
     * Returns the position with the largest visible height among players more than 90% visible, or
     * -1 if there is none. Example: for height 400, a visible height of 380 (0.95) qualifies,
     * while 350 (0.875) does not. On a tie, the lower key wins because the comparison is strict.
     */
    fun findPlayableIndex(): Int {
        var max = 0
        var index = -1
        logger.debug("childStore.size = ${childStore.size()}")
        for (i in 0 until childStore.size()) {
            val childIndex = childStore.keyAt(i)
            val player = childStore.valueAt(i) as View
            val visible = player.getLocalVisibleRect(visibleRect)
            logger.debug("index = $childIndex,childVisible = $visible")
            if (visible) {
                val visibleHeight = visibleRect.height()
                logger.debug("childVisibleHeight = $visibleHeight,player.height = ${player.height}")
                if (visibleHeight / player.height.toDouble() > 0.9) {
                    if (visibleHeight > max) {
                        max = visibleHeight
                        index = childIndex
                    }
                }
            }
        }
        return index
    }

    fun stopAll() {
        for (i in 0 until childStore.size()) {
            childStore.keyAt(i)
            childStore.valueAt(i).stop()
        }
        // Clearing playedState lets the next idle pass start the chosen position again.
        playedState.clear()
    }
}
