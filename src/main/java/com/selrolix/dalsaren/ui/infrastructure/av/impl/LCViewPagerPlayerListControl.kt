/*
 * Keeps the ILCPlayer for each pager position and starts, stops, resumes or releases it on
 * explicit calls; the scroll callbacks only log. childPlayStateStore records whether this control
 * last started or stopped a position. childRealPlayStateStore stores NO_DEFINED, PLAY or PAUSE
 * values written by the caller. start() is the only place that moves mCurrentPosition, which
 * currentPlayState and the one-argument savePlayState use.
 */
package com.selrolix.dalsaren.ui.infrastructure.av.impl

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.play.listener.IHttpMediaSource
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.util.LCLogger

private val logger = LCLogger(tag = LCViewPagerPlayerListControl.TAG)

class LCViewPagerPlayerListControl : RecyclerView.OnScrollListener() {

    companion object {
        const val TAG = "LCViewPagerPlayerListControl"
        const val NO_DEFINED = 1
        const val PLAY = 2
        const val PAUSE = 3
    }

    private val childStore = SparseArray<ILCPlayer>()
    val childPlayStateStore = SparseBooleanArray()
    private val childRealPlayStateStore = SparseIntArray()
    private var mCurrentPosition = 0
    var firstPosition = 0
    // Reports NO_DEFINED for a position with no saved state.
    val currentPlayState
        get() = childRealPlayStateStore.get(mCurrentPosition, NO_DEFINED)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // do nothing
    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        logger.logInfo("dx = $dx")
    }

    // Null when no player is stored for the position.
    fun getView(position: Int) = childStore[position]

    // Players stay registered, so resume() can start them again.
    fun stopAll() {
        if (childStore.size() > 0) {
            repeat(childStore.size()) {
                val position = childStore.keyAt(it)
                val child = childStore.valueAt(it)
                child.stop()
                childPlayStateStore.put(position, false)
            }
        }
    }

    fun releaseAll() {
        if (childStore.size() > 0) {
            repeat(childStore.size()) {
                childStore.keyAt(it)
                val child = childStore.valueAt(it)
                child.release()
            }
        }
        childPlayStateStore.clear()
        childStore.clear()
    }

    // By default the player is released and unregistered, so resume() at that position does
    // nothing afterwards.
    fun stop(position: Int, release: Boolean = true) {
        val view = childStore[position]
        childPlayStateStore.get(position)
        if (view != null) {
            view.stop()
            // With release false the player is only stopped and stays in childStore.
            if (release) {
                view.release()
                childStore.remove(position)
            }
            childPlayStateStore.put(position, false)
        }
    }

    fun stop(position: Int, v: ILCPlayer) {
        v.stop()
        childPlayStateStore.put(position, false)

        // A player already stored at the position is kept, and v is not stored.
        if (childStore[position] == null) {
            childStore.put(position, v)
        }

    }

    // Starts without preparing, so it depends on the player still holding its source.
    fun resume(position: Int) {
        if (childStore[position] == null) {
            return
        }
        childStore[position].start()
        childPlayStateStore.put(position, true)
    }

    fun start(position: Int, v: ILCPlayer, url: String, restart: Boolean = true) {
        val childPlayState = childPlayStateStore.get(position)
        // Returns early when the position is flagged as playing.
        if (childPlayState) {
            return
        }
        LCLogger.logInfo(TAG, "start-- position = $position 是否正在播放 ${childPlayStateStore.get(position)} v.cacheVideoUri = ${v.cacheVideoUri} url = $url")
        // cacheVideoUri is only checked for null; playback uses url.
        if (v.cacheVideoUri == null) {
            return
        }
        // With restart false, the player starts with whatever source it already holds.
        if (restart) {
            v.prepareWithSource(object : IHttpMediaSource {

                override fun provideUrl(): String {
                    return url
                }

            })
        }
        v.start()
        childPlayStateStore.put(position, true)
        childStore.put(position, v)
        mCurrentPosition = position
    }

    fun getCurrentPlayState(position: Int): Int {
        return childRealPlayStateStore.get(position, NO_DEFINED)
    }

    // Independent of childPlayStateStore; only the caller's value is stored.
    fun savePlayState(position: Int, playState: Int) {
        childRealPlayStateStore.put(position, playState)
    }

    fun savePlayState(playState: Int) {
        savePlayState(mCurrentPosition, playState)
    }
}
