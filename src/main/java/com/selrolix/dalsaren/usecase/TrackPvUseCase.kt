/*
 * Records which RecyclerView positions have been shown at least targetPercent visible and hands
 * them in batches to a callback. init resets state and attaches a scroll listener. Scrolling
 * collects items while dragging, or on any scroll when enableFlingLogging is set, and going idle
 * both collects and uploads. collectPv picks the path by adapter type, and each hit goes through
 * putItem into a per-position flag array and a pending list. uploadPv drains the pending list, but
 * the flags persist, so a position is reported once until onReset.
 */
package com.selrolix.dalsaren.usecase

import android.util.SparseBooleanArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.common.AOSPUtils
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ItemPosition
import unnamed.OnScrollExtListener
import com.selrolix.dalsaren.usecase.IUseCase as UseCase
import unnamed.ViewBackgroundUtils
import unnamed.getModels

class TrackPvUseCase<T> : UseCase {
    /**
     * This threshold is compared both by ViewBackgroundUtils.isVisibleByPercent and against the
     * caller-supplied percentVisibleHeight; the default 100 needs the item fully shown.
     */
    var targetPercent: Int = 100
    var enableFlingLogging: Boolean = false

    /**
     * The flags are keyed by adapter position, not by item. After data shifts, a new item at an
     * already flagged position is skipped until onReset.
     */
    private var mExposeTrackArray: SparseBooleanArray = SparseBooleanArray()
    private var trackObj: ((ItemPosition<T>) -> Unit)? = null
    private var epoxyModelConvertObj: ((EpoxyModel<*>) -> T?)? = null
    /**
     * A copy-on-write list lets uploadPv iterate while collection adds items, and the lazy init
     * itself is unsynchronized.
     */
    private val trackFeeds: CopyOnWriteArrayList<ItemPosition<T>> by lazy(LazyThreadSafetyMode.NONE) {
        CopyOnWriteArrayList<ItemPosition<T>>()
    }

    fun uploadPv() {
        // Without a callback, pending items are kept rather than dropped.
        trackObj ?: return
        trackFeeds.forEach {
            trackObj?.invoke(it)
        }
        // Only the pending list is cleared, while the exposure flags remain set.
        trackFeeds.clear()
    }

    /**
     * Returns null for an empty list or a non-linear layout manager. It also returns null unless
     * AOSPUtils.isNotInMyRange accepts both the first and last visible positions.
     */
    private fun getPositionScope(recyclerView: RecyclerView, feeds: List<*>): Pair<Int, Int>? {
        if (feeds.isEmpty()) {
            return null
        }
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            if (!AOSPUtils.isNotInMyRange(feeds, firstVisiblePosition) &&
                    !AOSPUtils.isNotInMyRange(feeds, lastVisiblePosition)) {
                return Pair(firstVisiblePosition, lastVisiblePosition)
            }
        }
        return null
    }

    private fun collectChadPv(recyclerView: RecyclerView) {
        val adapter = recyclerView.adapter
        val quickAdapter = adapter as? BaseQuickAdapter<*, *>  ?: return
        val positionScope = getPositionScope(recyclerView, quickAdapter.data) ?: return
        val firstVisiblePosition = positionScope.first
        val lastVisiblePosition = positionScope.second
        // The range is inclusive, so visible positions 3..7 check five items.
        for (i in firstVisiblePosition..lastVisiblePosition) {
            if (isExpose(i)) {
                continue
            }
            val t = quickAdapter.data[i] as T
            // track the item only when enough of its view is visible
            val manager = recyclerView.layoutManager
            // This is null for a position that has no laid-out view, and such a position stays
            // unflagged for a later pass.
            val itemView = manager?.findViewByPosition(i)
            if (itemView != null && ViewBackgroundUtils.isVisibleByPercent(itemView, targetPercent)) {
                putItem(i, ItemPosition(t, i))
            }
        }
    }

    private fun collectEpoxyPv(recyclerView: RecyclerView) {
        val epoxyModels = recyclerView.getModels() ?: return
        val positionScope = getPositionScope(recyclerView, epoxyModels) ?: return
        val firstVisiblePosition = positionScope.first
        val lastVisiblePosition = positionScope.second
        for (i in firstVisiblePosition..lastVisiblePosition) {
            if (isExpose(i)) {
                continue
            }
            // With no converter, or a null result, the position is skipped without flagging, so it
            // can be tried again later.
            val t = epoxyModelConvertObj?.invoke(epoxyModels[i]) ?: continue
            // track the item only when enough of its view is visible
            val manager = recyclerView.layoutManager
            val itemView = manager?.findViewByPosition(i)
            if (itemView != null && ViewBackgroundUtils.isVisibleByPercent(itemView, targetPercent)) {
                putItem(i, ItemPosition(t, i))
            }
        }
    }

    private fun putItem(i: Int, itemPosition: ItemPosition<T>) {
        mExposeTrackArray.put(i, true)
        trackFeeds.add(itemPosition)
    }

    fun collectPv(recyclerView: RecyclerView) {
        val adapter = recyclerView.adapter
        if (adapter is BaseQuickAdapter<*, *>) {
            collectChadPv(recyclerView)
        } else if (adapter is EpoxyControllerAdapter) {
            collectEpoxyPv(recyclerView)
        }
    }

    /**
     * This lets a caller report visibility itself; percentVisibleHeight 99.5 against targetPercent
     * 100 is rejected.
     */
    fun collectEpoxyPv(t: T, position: Int, percentVisibleHeight: Float) {
        if (percentVisibleHeight < targetPercent) {
            return
        }
        if (isExpose(position)) {
            return
        }
        putItem(position, ItemPosition(t, position))
    }

    fun collectEpoxyPv(model: EpoxyModel<*>, position: Int, percentVisibleHeight: Float) {
        if (percentVisibleHeight < targetPercent) {
            return
        }
        if (isExpose(position)) {
            return
        }
        // Same as the overload above, but the model must first convert through setEpoxyObj's
        // function.
        val t = epoxyModelConvertObj?.invoke(model) ?: return
        putItem(position, ItemPosition(t, position))
    }

    fun onTrackObj(trackObj: (ItemPosition<T>) -> Unit) {
        this.trackObj = trackObj
    }

    /**
     * After this, every position can be reported again.
     */
    fun onReset() {
        mExposeTrackArray.clear()
        trackFeeds.clear()
    }

    private fun isExpose(position: Int): Boolean {
        return mExposeTrackArray.get(position, false)
    }

    fun init(recyclerView: RecyclerView, targetPercent: Int = 100) {
        // Clearing first means positions flagged before re-init can be reported again.
        onReset()
        this.targetPercent = targetPercent
        val onScrollExtListener = OnScrollExtListener()
        // Collecting before uploading puts the items visible at rest into the same batch.
        onScrollExtListener.onScrollIdle = {
            collectPv(recyclerView)
            uploadPv()
        }
        onScrollExtListener.onScrolled = { _, _, _ ->
            if (onScrollExtListener.isDragging || enableFlingLogging) {
                collectPv(recyclerView)
            }
        }
        recyclerView.addOnScrollListener(onScrollExtListener)
    }

    fun setEpoxyObj(epoxyModelConvertObj: (EpoxyModel<*>) -> (T?)) {
        this.epoxyModelConvertObj = epoxyModelConvertObj
    }

    /**
     * Afterwards uploadPv returns at once and Epoxy items are skipped until both callbacks are set
     * again.
     */
    fun recycle() {
        onReset()
        this.trackObj = null
        this.epoxyModelConvertObj = null
    }

}
