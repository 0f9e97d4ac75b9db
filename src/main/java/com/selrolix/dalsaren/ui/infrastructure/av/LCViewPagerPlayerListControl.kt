/*
 * Keeps per-page players for a pager-style list and starts, stops, resumes or releases them by
 * position. It holds three stores keyed by position: the player, a boolean "playing" flag, and a
 * separately saved state of NO_DEFINED, PLAY or PAUSE set by callers. start() records the current
 * position, which the no-argument getCurrentPlayState() and savePlayState() then use. Scroll
 * events do not drive playback here; callers invoke these methods themselves.
 */
package com.selrolix.dalsaren.ui.infrastructure.av

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import androidx.core.util.forEach
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.play.listener.IHttpMediaSource
import com.selrolix.dalsaren.play.listener.IPlayer

private val logger = LCLogger(tag = LCViewPagerPlayerListControl.TAG)

class LCViewPagerPlayerListControl : RecyclerView.OnScrollListener() {

    companion object {
        const val NO_DEFINED = 1
        const val PLAY = 2
        const val PAUSE = 3
        const val TAG = "LCViewPagerPlayerListControl"
    }


    private var mCurrentPosition: Int = 0
    val childPlayStateStore = SparseBooleanArray()
    private val childRealPlayStateStore = SparseIntArray()
    private val childStore = SparseArray<IPlayer>()
    var firstPosition = 0

    fun getCurrentPlayState(): Int {
        // Returns NO_DEFINED when no state was saved for the current position.
        return childRealPlayStateStore.get(mCurrentPosition, NO_DEFINED)
    }

    // The saved PLAY/PAUSE states are kept, so they survive a release.
    fun releaseAll() {
        childStore.forEach { _, child ->
            child.playerBasic.release()
        }
        childPlayStateStore.clear()
        childStore.clear()
    }

    // Does nothing for a position with no stored player; it does not change the current position.
    fun resume(position: Int) {
        if (childStore.get(position) == null) return
        childStore.get(position).playerBasic.start()
        childPlayStateStore.put(position, true)
    }

    fun savePlayState(state: Int) {
        savePlayState(mCurrentPosition, state)
    }


    fun start(position: Int, v: IPlayer, url: String, init: Boolean = true) {
        // A position already flagged as playing is left untouched.
        if (childPlayStateStore.get(position)) return
        LCLogger.logDebugWithTag(
            TAG,
            "start-- position = $position" +
                    " 是否正在播放 ${childPlayStateStore.get(position)}" +
                    " v.cacheVideoUri = ${v.playerBasic.currentUrl}" +
                    " url = $url"
        )
        // Tests the player's own current URL, not the url argument; if it is empty nothing starts
        // and no store changes.
        if (v.playerBasic.currentUrl.isEmpty()) {
            return
        }
        // With init false the player is started on whatever source it already has.
        if (init) {
            v.playerBasic.prepareWithSource(object : IHttpMediaSource {
                override fun provideUrl(): String {
                    return url
                }
            })
        }
        v.playerBasic.start()
        childPlayStateStore.put(position, true)
        childStore.put(position, v)
        mCurrentPosition = position
    }

    // Keeps an already stored player for that position and stores v only when none is present.
    fun stop(position: Int, v: IPlayer) {
        v.playerBasic.stop()
        childPlayStateStore.put(position, false)
        if (childStore.get(position) == null) {
            childStore.put(position, v)
        }
    }

    fun stopAll() {
        childStore.forEach { position, child ->
            child.playerBasic.stop()
            childPlayStateStore.put(position, false)

        }
    }

    // Returns NO_DEFINED when no state was saved for this position.
    fun getCurrentPlayState(position: Int): Int {
        return childRealPlayStateStore.get(position, NO_DEFINED)
    }

    /**
     * 保存当前 需要播放的状态
     */
    fun savePlayState(position: Int, state: Int) {
        childRealPlayStateStore.put(position, state)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {


    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        logger.logDebug("dx = $dx")
    }

    // No-op if no player is stored; with releaseIt the player is released and removed, otherwise
    // it stays stored for resume().
    fun stop(position: Int, releaseIt: Boolean = true) {
        val pl = childStore.get(position)
        val play = childPlayStateStore.get(position)
        if (pl != null) {
            pl.playerBasic.stop()
            if (releaseIt) {
                pl.playerBasic.release()
                childStore.remove(position)
            }
            childPlayStateStore.put(position, false)

        }
    }

    fun getView(i: Int): IPlayer? {
        return childStore.get(i)
    }
}
