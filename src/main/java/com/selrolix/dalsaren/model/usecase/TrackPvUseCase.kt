/*
 * Records which list items have been shown on screen and queues each one once until the next
 * reset. On scroll, collectPv reads the visible range from a LinearLayoutManager and keeps the
 * items whose view passes the visibility percentage. For Epoxy lists it first converts each model
 * with the set converter, and the two public collectEpoxyPv overloads let a caller feed visibility
 * in directly. Queued beans sit in trackFeeds while mExposeTrackArray marks their positions.
 * uploadPv hands the queue to the track callback when scrolling stops, onRestart clears both, and
 * recycle also drops the callbacks.
 */
package com.selrolix.dalsaren.model.usecase

import android.util.SparseBooleanArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draberia.dalsaren.common.ktx.ui.impl.RvScrollListenerImpl
import com.draberia.dalsaren.common.util.isViewVisible
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.epoxy.getEpoxyModels
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

/**
 * pv 追踪
 */
class TrackPvUseCase<T> : IUseCase {
    private var trackObj: ((ImpressionBean<T>) -> Unit)? = null
    private var epoxyModelConvertObj: ((EpoxyModel<*>) -> T?)? = null
    private var targetPercent = 100
    /**
     * Keyed by adapter position, not by item, so a marked position stays skipped until onRestart
     * clears it.
     */
    private val mExposeTrackArray = SparseBooleanArray()
    /**
     * Copy-on-write, so the forEach in uploadPv walks a snapshot even if items are added
     * meanwhile.
     */
    private val trackFeeds: CopyOnWriteArrayList<ImpressionBean<T>>
            by lazy(LazyThreadSafetyMode.NONE) { CopyOnWriteArrayList() }

    private fun collectChadPv(recyclerView: RecyclerView) {
        val adapter = recyclerView.adapter as? BaseQuickAdapter<*, *> ?: return
        // A null scope means nothing is collected in this pass.
        getPositionScope(recyclerView, adapter.data)
            ?.let { (firstVisiblePosition, lastVisiblePosition) ->
                for (i in firstVisiblePosition..lastVisiblePosition) {
                    if (isExpose(i)) {
                        continue
                    }
                    val check = adapter.data[i]
                    // An item counts only if its view is currently attached and passes
                    // isViewVisible(targetPercent). A missing view is treated as not visible and
                    // is checked again on a later pass.
                    val visibleView = recyclerView.layoutManager
                        ?.findViewByPosition(i)?.let {
                            it.isViewVisible(targetPercent)
                        } ?: false
                    if (visibleView) {

                        putItem(i, ImpressionBean(check as T, i))
                    }
                }
            }
    }

    private fun collectEpoxyPv(recyclerView: RecyclerView) {
        val list = recyclerView.getEpoxyModels() ?: return
        getPositionScope(recyclerView, list)?.let { (firstVisiblePosition, lastVisiblePosition) ->
            for (i in firstVisiblePosition..lastVisiblePosition) {
                if (isExpose(i)) continue
                val model = list[i]
                // If there is no converter, or it returns null, the model is skipped and its
                // position stays unmarked, so it is checked again on the next scroll.
                val data = epoxyModelConvertObj?.invoke(model) ?: continue
                val visible = recyclerView.layoutManager
                    ?.findViewByPosition(i)?.let { it.isViewVisible(targetPercent) } ?: false
                if (visible) {
                    putItem(i, ImpressionBean(data, i))
                }
            }
        }
    }

    private fun getPositionScope(recyclerView: RecyclerView, feeds: List<*>): Pair<Int, Int>? {
        if (feeds.isEmpty()) {
            return null
        }
        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
            val firstVisiblePosition: Int = it.findFirstVisibleItemPosition()
            val lastVisiblePosition: Int = it.findLastVisibleItemPosition()
            // 第一个或最后一个可见的item不在数据列表里时无需处理
            if (AOSPUtils.isNotInMyRange(feeds, firstVisiblePosition) ||
                AOSPUtils.isNotInMyRange(feeds, lastVisiblePosition)
            ) {
                return null
            }
            return firstVisiblePosition to lastVisiblePosition
        }
        return null
    }

    private fun putItem(position: Int, data: ImpressionBean<T>) {
        mExposeTrackArray.put(position, true)
        trackFeeds.add(data)
    }

    /**
     * Adapters of any other type are silently ignored.
     */
    fun collectPv(recyclerView: RecyclerView) {
        when (recyclerView.adapter) {
            is BaseQuickAdapter<*, *> -> {
                collectChadPv(recyclerView)
            }
            is EpoxyControllerAdapter -> {
                collectEpoxyPv(recyclerView)
            }
            else -> {}
        }
    }


    /**
     * @param targetPercent 0～100 //item 被可见的大小百分比，0表示只要有曝光立马统计曝光，相当于scrollX,scrollY无变化
     */
    fun init(recyclerView: RecyclerView, targetPercent: Int = 100) {
        // Resets state first. Every call adds another scroll listener, so a repeated init on the
        // same RecyclerView collects more than once per event, though position marking still stops
        // duplicates.
        onRestart()
        this.targetPercent = targetPercent
        val listener = RvScrollListenerImpl().apply {
            // On scroll end it collects and then uploads; while scrolling it only collects, so
            // beans wait in the queue until the list settles.
            onScrollEnd {
                collectPv(recyclerView)
                uploadPv()
            }
            onScrollIng { _, _, _ ->
                collectPv(recyclerView)
            }
        }
        recyclerView.addOnScrollListener(listener)
    }

    /**
     * 重置 当Adapter重新加载的时候调用
     */
    fun onRestart() {
        mExposeTrackArray.clear()
        trackFeeds.clear()
    }

    /**
     * 销毁内存
     */
    fun recycle() {
        onRestart()
        trackObj = null
        epoxyModelConvertObj = null
    }

    /**
     * 统一上报
     */
    fun uploadPv() {
        // With no callback the queue is left intact, so earlier beans are sent on the first upload
        // after onTrackObj.
        if (trackObj == null) {
            return
        }
        trackFeeds.forEach {
            trackObj?.invoke(it)
        }
        trackFeeds.clear()
    }

    /**
     * @param percentVisibleHeight 可见高度百分比，小于 targetPercent 时不统计
     */
    fun collectEpoxyPv(t: T, position: Int, percentVisibleHeight: Float) {
        // Compares a Float with the Int target. For example, with a target of 100, a visibility of
        // 99.5 is dropped.
        if (percentVisibleHeight < targetPercent) {
            return
        }
        if (isExpose(position)) {
            return
        }
        putItem(position, ImpressionBean(t, position))
    }

    /**
     * @param percentVisibleHeight 可见高度百分比，小于 targetPercent 时不统计
     */
    fun collectEpoxyPv(model: EpoxyModel<*>, position: Int, percentVisibleHeight: Float) {
        if (percentVisibleHeight < targetPercent) {
            return
        }
        if (isExpose(position)) {
            return
        }
        // With no converter set, or a null result, nothing is queued and the position stays
        // unmarked.
        epoxyModelConvertObj?.invoke(model)?.run {
            putItem(position, ImpressionBean(this, position))
        }
    }

    /**
     * 判断该位置是否已经被统计过 pv
     */
    private fun isExpose(position: Int): Boolean {
        return mExposeTrackArray.get(position, false)
    }

    fun onTrackObj(trackObj: (ImpressionBean<T>) -> Unit) {
        this.trackObj = trackObj
    }

    fun setEpoxyObj(epoxyObj: (EpoxyModel<*>) -> T?) {
        this.epoxyModelConvertObj = epoxyObj
    }

    fun setTargetPercent(targetPercent: Int) {
        this.targetPercent = targetPercent
    }
}
