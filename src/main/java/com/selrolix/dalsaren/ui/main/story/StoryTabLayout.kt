/*
 * Shows a horizontal row of progress bars, one per page of a bound ViewPager2 or a fixed count,
 * and fills them from its own countdown timers or from progress pushed in by callers.
 * bindViewPager must run first: it stores the adapter and pager, registers a page-change callback
 * that fills earlier bars, empties later ones and resets the selected one, then rebuilds the
 * indicators. Each indicator keeps its TabTimer in its view tag. When a timer finishes or pushed
 * progress reaches 100, the layout either fires the loop-first listener or moves to the next page.
 * Detaching unregisters the callback and cancels all timers.
 */
package com.selrolix.dalsaren.ui.main.story

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.LCCountDownTimer
import com.selrolix.dalsaren.ui.infrastructure.ChunchunIndicator
import com.selrolix.dalsaren.util.LCLogger

/**
 * Story-like tab layout with one progress indicator per page
 */
class StoryTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Selected page, set by the page-change callback and saved across instance state;
     * cancelCurrentTimer, stopCurrentTimer and updateTabProgress use it to pick the child
     * indicator.
     */
    var currentIndex: Int = 0

    var viewPager: ViewPager2? = null
        private set

    private var adapter: FragmentStateAdapter? = null

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Receives page index and progress from 0 to 100: on every tick, with 0 on page selection and
     * with 100 on completion.
     */
    var onItemProgressUpdateListener: ((Int, Float) -> Unit) = { _, _ -> }

    /**
     * 播放结束监听
     */
    var onStoryEndListener: (() -> Unit)? = null

    /**
     * While true, swiping is disabled and a finished tab calls onLoopVideoFirstListener instead of
     * advancing.
     */
    var loopFirst = false
        set(value) {
            field = value
            viewPager?.isUserInputEnabled = !value
        }

    var onLoopVideoFirstListener: (() -> Unit)? = null

    init {
        this.orientation = HORIZONTAL
    }

    /**
     * Moves to the next page without animation; on the last page it calls onStoryEndListener, or
     * jumps back to page 0 when no listener is set. Does nothing until an adapter is bound.
     */
    private fun advanceOrEnd(index: Int) {
        adapter?.let {
            if (index != it.itemCount - 1) {
                viewPager?.setCurrentItem(index + 1, false)
            } else {
                onStoryEndListener?.invoke() ?: viewPager?.setCurrentItem(0, false)
            }
        }
    }

    private fun createTabTimer(
        index: Int,
        indicator: ChunchunIndicator,
        duration: Long,
    ): TabTimer {
        // Ticks every 10 ms.
        return object : TabTimer(indicator, duration, 10L) {
            override fun onTimerFinished() {
                super.onTimerFinished()
                indicator.setProgress(100f)
                onItemProgressUpdateListener.invoke(index, 100f)
                if (isLoopFirst()) {
                    onLoopVideoFirstListener?.invoke()
                } else {
                    advanceOrEnd(index)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                // Elapsed share in percent; for example, duration 5000 with 2000 left gives 3000 *
                // 100 / 5000 = 60.
                val progress = (duration - millisUntilFinished) * 100f / duration
                indicator.setProgress(progress)
                onItemProgressUpdateListener.invoke(index, progress)
            }
        }
    }

    private fun forEachIndicator(action: (index: Int, indicator: ChunchunIndicator) -> Unit) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? ChunchunIndicator)?.let {
                action(i, it)
            }
        }
    }

    /**
     * Toggles the timer of the tab at index: a timer reporting itself as running is paused,
     * otherwise the old one is cancelled and a fresh one starts from zero. The bar is reset to 0
     * in both cases.
     */
    fun startTabTimer(index: Int, duration: Long) {
        (getChildAt(index) as? ChunchunIndicator)?.also { indicator ->
            indicator.setProgress(0f)
            // A new timer is made when the tag is empty, or when it holds something other than a
            // TabTimer and duration is positive.
            if (indicator.tag == null || (indicator.tag !is TabTimer && duration > 0)) {
                indicator.tag = createTabTimer(index, indicator, duration)
            }
            (indicator.tag as TabTimer).also { timer ->
                if (timer.isRunning()) {
                    timer.pause()
                } else {
                    timer.cancel()
                    indicator.tag = createTabTimer(index, indicator, duration).also {
                        it.start()
                    }
                }
            }
        }
    }

    private fun createIndicator(): ChunchunIndicator {
        return ChunchunIndicator(context).also {
            // Zero width with weight 1 splits the row equally among the bars, each 2 dp high.
            it.layoutParams = LayoutParams(0, DimensionUtil.dp(2)).also {
                it.weight = 1f
            }
            it.setTrackerBackgroundColor(Color.parseColor("#66FFFFFF"))
            it.setTrackerColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * If [visibleTabCount] is 0, one tab is shown for every page of the adapter,
     * otherwise [visibleTabCount] tabs are shown.
     */
    fun bindViewPager(viewPager: ViewPager2, visibleTabCount: Int) {
        // Only pagers with a FragmentStateAdapter are accepted; any other leaves the layout
        // unchanged.
        val adapter = viewPager.adapter as? FragmentStateAdapter ?: return
        // Removes the callback from the previously bound pager so that two pagers never drive the
        // same bars.
        pageChangeCallback?.let { this.viewPager?.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        this.adapter = adapter
        this.viewPager = viewPager
        val tabCount = adapter.itemCount
        // With an empty adapter, pager and adapter are stored but no callback is registered and
        // the old indicators stay.
        if (tabCount == 0) {
            return
        }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentIndex = position
                onItemProgressUpdateListener(position, 0f)
                // Bars before the selected page are filled and their timers stopped, bars after it
                // are emptied and stopped, and the selected bar is reset with its timer left for
                // startTabTimer.
                forEachIndicator { index, indicator ->
                    if (index < position) {
                        indicator.setProgress(100f)
                        (indicator.tag as? TabTimer)?.stop()
                    } else if (index > position) {
                        indicator.setProgress(0f)
                        (indicator.tag as? TabTimer)?.stop()
                    } else {
                        indicator.setProgress(0f)
                    }
                }
            }
        }
        pageChangeCallback = callback
        viewPager.registerOnPageChangeCallback(callback)
        removeAllViews()
        // For example, visibleTabCount 3 with 10 pages gives 3 bars; pages past the last bar find
        // no child and are skipped by the casts.
        val showTabCount = if (visibleTabCount == 0) tabCount else visibleTabCount
        repeat(showTabCount) {
            // Every bar except the last gets a 2 dp gap.
            createIndicator().also { indicator ->
                AOSPUtils.setMargins(
                    indicator,
                    0,
                    0,
                    if (it == showTabCount - 1) 0 else DimensionUtil.dp(2),
                    0
                )
                // Adding in layout avoids a layout request per child; the single requestLayout
                // below covers them all.
                addViewInLayout(indicator, -1, indicator.layoutParams)
            }
        }
        requestLayout()
    }


    /**
     * Pauses, not cancels, the selected tab's timer.
     */
    fun cancelCurrentTimer() {
        (getChildAt(currentIndex) as? ChunchunIndicator)?.let {
            (it.tag as? TabTimer)?.pause()
        }
    }

    fun stopCurrentTimer() {
        (getChildAt(currentIndex) as? ChunchunIndicator)?.let {
            (it.tag as? TabTimer)?.stop()
        }
    }

    fun isLoopFirst() = loopFirst

    /**
     * Detaches the listener before cancelling, so the timer's callbacks no longer reach this
     * layout.
     */
    private fun cancelAllTimers() {
        forEachIndicator { _, indicator ->
            (indicator.tag as? TabTimer)?.setTimeListener(null)
            (indicator.tag as? TabTimer)?.cancel()
        }
    }

    /**
     * Lets a caller such as a player push progress, ignored unless index is the selected page. The
     * tab's own timer is cancelled so only one source fills the bar, and at 100 or more the tab
     * finishes as a timer would.
     */
    fun updateTabProgress(index: Int, progress: Float) {
        if (currentIndex != index) {
            return
        }
        (getChildAt(index) as? ChunchunIndicator)?.let { indicator ->
            (indicator.tag as? TabTimer)?.cancel()
            indicator.setProgress(progress)
            if (progress >= 100f) {
                LCLogger.d(TAG, "updateTabProgress -- progress = $progress")
                if (isLoopFirst()) {
                    onLoopVideoFirstListener?.invoke()
                } else {
                    advanceOrEnd(index)
                }
            }
            onItemProgressUpdateListener(index, progress)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Unregistering first restores the callback removed on detach without registering it
        // twice.
        pageChangeCallback?.let {
            viewPager?.unregisterOnPageChangeCallback(it)
            viewPager?.registerOnPageChangeCallback(it)
        }
    }

    override fun onDetachedFromWindow() {
        pageChangeCallback?.let { viewPager?.unregisterOnPageChangeCallback(it) }
        cancelAllTimers()
        // Must be set again after reattaching.
        onLoopVideoFirstListener = null
        super.onDetachedFromWindow()
    }

    /**
     * Turns LCCountDownTimer's listener into overridable onTick and onTimerFinished methods.
     */
    abstract class TabTimer(
        val indicator: ChunchunIndicator,
        millisInFuture: Long,
        countDownInterval: Long,
    ) : LCCountDownTimer() {

        init {
            setMillisInFuture(millisInFuture)
            setCountDownInterval(countDownInterval)
            setTimeListener(object : TimeListener {
                override fun onTick(millisUntilFinished: Long) {
                    this@TabTimer.onTick(millisUntilFinished)
                }

                override fun onFinish() {
                    this@TabTimer.onTimerFinished()
                }
            })
        }

        open fun onTimerFinished() {}

        open fun onTick(millisUntilFinished: Long) {}
    }

    /**
     * Adds only the selected index to the superclass state.
     */
    class SavedState : BaseSavedState {
        var curIndex: Int = 0

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcelIn: Parcel) : super(parcelIn) {
            curIndex = parcelIn.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(curIndex)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            restoreState(state)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // With no superclass state nothing is saved, so currentIndex is lost.
        if (superState != null) {
            val state = SavedState(superState)
            state.curIndex = currentIndex
            return state
        }
        return null
    }

    private fun restoreState(state: SavedState) {
        // Bar progress and timers are not updated here.
        currentIndex = state.curIndex
    }

    companion object {
        private const val TAG = "StoryTabLayout"
    }
}
