/*
 * Draws a row of segmented progress bars for a story-style ViewPager2, one segment per page,
 * filled either by a per-segment countdown timer or by progress reported from outside.
 * setViewPager must be called first: it builds the segments and registers a page callback that
 * records curIndex, fills earlier segments and empties later ones. Each segment's timer is kept in
 * that indicator's view tag. When a segment reaches 100, the layout either fires
 * onLoopVideoFirstListener or moves the pager forward, ending with onStoryEndListener or a wrap to
 * page 0. Only curIndex survives save and restore.
 */
package com.selrolix.dalsaren.ui.story

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.draberia.dalsaren.common.core.LCCountDownTimer
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.infrastructure.ChunchunIndicator
import com.selrolix.dalsaren.util.LCLogger

class StoryTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager2? = null
    private var adapter: FragmentStateAdapter? = null
    var onLoopVideoFirstListener: (() -> Unit)? = null

    /**
     * 只播放第一个
     */

    var loopFirst = false
        set(value) {
            field = value
            // Setting loopFirst to true turns off swiping on the attached pager.
            viewPager?.isUserInputEnabled = !value
        }

    var onStoryEndListener: (() -> Unit)? = null

    /**
     * The default is a no-op, so it is called without a null check; percent runs from 0 to 100.
     */
    var onItemProgressUpdateListener: (position: Int, percent: Float) -> Unit = { _, _ -> }
    fun updateTabProgress(
        index: Int,
        progress: Float
    ) {
        // Reports for any page other than the selected one are dropped, so a late report cannot
        // fill or advance the wrong segment.
        if (curIndex != index) {
            return
        }
        val indicator = getChildAt(index) as? ChunchunIndicator ?: return
        // Any timer on this segment is cancelled, so the reported progress drives it instead.
        val tabTimer = indicator.tag as? TabTimer
        tabTimer?.cancel()
        indicator.setProgress(progress)
        // At 100 or above the segment counts as finished, the same as a timer's onFinish.
        if (progress >= 100f) {
            LCLogger.logDebug("StoryTabLayout", "updateTabProgress -- progress = $progress")
            if (loopFirst) {
                onLoopVideoFirstListener?.invoke()
            } else {
                advanceToNext(index)
            }
        }
        onItemProgressUpdateListener(index, progress)
    }

    /**
     * Children that are not ChunchunIndicator are skipped, and the child index is passed along.
     */
    private fun forEachIndicator(action: (Int, ChunchunIndicator) -> Unit) {
        for (idx in 0 until childCount) {
            (getChildAt(idx) as? ChunchunIndicator)?.let { action(idx, it) }
        }
    }

    init {
        orientation = HORIZONTAL
    }

    /**
     * The selected page, set in onPageSelected; pause, resume and stop act on the segment at this
     * index.
     */
    private var curIndex = 0

    // 计时器运行中则暂停，否则重新创建并开始计时
    fun startTabTimer(index: Int, duration: Long) {
        val indicator = getChildAt(index) as? ChunchunIndicator ?: return
        indicator.setProgress(0f)
        // A timer is attached when the tag is empty, or when the tag holds something else and
        // duration is positive.
        if (indicator.tag == null || (indicator.tag !is TabTimer && duration > 0)) {
            indicator.tag = createTimer(index, indicator, duration)
        }
        val timer = indicator.tag as TabTimer
        if (timer.isRunning) {
            timer.pause()
        } else {
            // A timer that is not running is replaced, not restarted, so the new one counts the
            // whole given duration from zero.
            timer.cancel()
            indicator.tag = createTimer(index, indicator, duration)
            (indicator.tag as TabTimer).start()
        }
    }


    /**
     * 设置viewpager pageChange自动更新
     */
    fun setViewPager(v: ViewPager2, mTabSize: Int) {
        // Only pagers backed by a FragmentStateAdapter are accepted; otherwise nothing changes.
        val adt = v.adapter as? FragmentStateAdapter ?: return
        adapter = adt
        viewPager = v
        val itemCount = adt.itemCount
        // With no pages, no callback is registered and the existing segments stay as they are.
        if (itemCount == 0) {
            return
        }
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Earlier segments show full and later ones empty, with their timers stopped; the
            // selected one goes back to 0 and its timer is left for startTabTimer.
            override fun onPageSelected(position: Int) {
                curIndex = position
                onItemProgressUpdateListener(position, 0f)
                forEachIndicator { index, indicator ->
                    when {
                        index < position -> {
                            indicator.setProgress(100f)
                            (indicator.tag as? TabTimer)?.stop()
                        }

                        index > position -> {
                            indicator.setProgress(0f)
                            (indicator.tag as? TabTimer)?.stop()
                        }

                        else -> {
                            indicator.setProgress(0f)
                        }
                    }
                }
            }
        })
        removeAllViews()
        // A mTabSize of 0 means one segment per adapter item: 0 with 5 items gives 5 segments,
        // while 3 gives 3 whatever the item count.
        val tabCount = if (mTabSize != 0) {
            mTabSize
        } else {
            itemCount
        }
        for (idx in 0 until tabCount) {
            val indicator = createIndicator()
            AOSPUtils.setMargin(
                indicator,
                left = 0,
                right = if (idx == tabCount - 1) {
                    0
                } else {
                    DimensionUtil.dpToPxInt(2)
                },
                top = 0,
                bottom = 0)
            // addViewInLayout skips a layout pass per child; the single requestLayout below lays
            // them all out once.
            addViewInLayout(indicator, -1, indicator.layoutParams)
        }
        requestLayout()
    }

    fun pauseCurrentTimer() {
        val indicator = getChildAt(curIndex) as? ChunchunIndicator ?: return
        val tabTimer = indicator.tag as? TabTimer ?: return
        tabTimer.pause()
    }

    fun resumeCurrentTimer() {
        val indicator = getChildAt(curIndex) as? ChunchunIndicator ?: return
        val tabTimer = indicator.tag as? TabTimer ?: return
        // Calls start on the existing timer rather than building a new one as startTabTimer does.
        tabTimer.start()
    }

    fun stopCurrentTimer() {
        val indicator = getChildAt(curIndex) as? ChunchunIndicator ?: return
        val tabTimer = indicator.tag as? TabTimer ?: return
        tabTimer.stop()
    }

    fun isLoopFirst(): Boolean =
        this.loopFirst

    /**
     * With 4 items, position 2 jumps to 3 without animation; position 3, the last, calls
     * onStoryEndListener.
     */
    fun advanceToNext(curPosition: Int) {
        val totalCount = adapter?.itemCount ?: return
        if (curPosition != totalCount - 1) {
            viewPager?.setCurrentItem(curPosition + 1, false)
        } else {
            // The fallback to page 0 runs only when the listener is null, since invoke otherwise
            // returns Unit.
            onStoryEndListener?.invoke() ?: viewPager?.setCurrentItem(0, false)
        }
    }

    fun createIndicator(): ChunchunIndicator {
        return ChunchunIndicator(context).apply {
            // Zero width with weight 1 shares the row equally among the segments, each 2dp tall.
            layoutParams = LinearLayout.LayoutParams(
                0, DimensionUtil.dpToPxInt(2)).apply {
                weight = 1f
            }
            trackerBackgroundColor = Color.parseColor("#66FFFFFF")
            trackerColor = Color.parseColor("#FFFFFF")
        }
    }

    fun createTimer(index: Int, indicator: ChunchunIndicator, duration: Long): TabTimer {
        // Ticks every 10 ms.
        return object : TabTimer(indicator, duration, 10L) {
            override fun onFinish() {
                super.onFinish()
                // Finishing forces the segment to 100 and reports it, then loops or advances in
                // the same way as updateTabProgress.
                indicator.setProgress(100f)
                onItemProgressUpdateListener(index, 100f)
                if (isLoopFirst()) {
                    onLoopVideoFirstListener?.invoke()
                } else {
                    advanceToNext(index)
                }
            }

            override fun onTick(l: Long) {
                super.onTick(l)
                // With duration 5000 and 2000 left: (3000 * 100) / 5000 = 60.
                val per = ((duration - l) * 100f) / duration
                indicator.setProgress(per)
                onItemProgressUpdateListener(index, per)
            }
        }
    }

    fun cancelAllTimer() {
        forEachIndicator { _, indicator ->
            (indicator.tag as? TabTimer)?.setTimeListener(null)
            (indicator.tag as? TabTimer)?.cancel()
        }
    }

    override fun onDetachedFromWindow() {
        // Timers are cancelled and the loop listener is dropped when the view leaves the window.
        cancelAllTimer()
        onLoopVideoFirstListener = null
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // A state that is not ours goes to the superclass unchanged.
        if (parcelable == null || parcelable !is SavedState) {
            super.onRestoreInstanceState(parcelable)
            return
        }

        super.onRestoreInstanceState(parcelable.superState)
        restoreState(parcelable)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass saves nothing, curIndex is not saved either.
        val baseState = super.onSaveInstanceState() ?: return null
        val savedState = SavedState(baseState)
        savedState.curIndex = curIndex
        return savedState
    }

    private fun restoreState(state: SavedState) {
        // Only the index comes back; segment progress and timers are not rebuilt here.
        curIndex = state.curIndex
    }

    class SavedState : View.BaseSavedState {
        var curIndex: Int = 0

        constructor(superState: Parcelable) : super(superState)

        private constructor(`in`: Parcel) : super(`in`) {
            // Read after the super state, in the same order that writeToParcel writes it.
            curIndex = `in`.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(curIndex)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the static CREATOR field that Parcelable lookup
         * expects.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(`in`: Parcel): SavedState? {
                return SavedState(`in`)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Passes LCCountDownTimer's listener callbacks on to overridable onTick and onFinish, with
     * duration and interval set in init.
     */
    abstract class TabTimer(
        val indicator: ChunchunIndicator,
        millisInFuture: Long,
        countDownInterval: Long
    ) : LCCountDownTimer() {

        init {
            setMillisInFuture(millisInFuture)
            setCountDownInterval(countDownInterval)
            setTimeListener(object : LCCountDownTimer.TimeListener {
                override fun onTick(millisUntilFinished: Long) {
                    this@TabTimer.onTick(millisUntilFinished)
                }

                override fun onFinish() {
                    this@TabTimer.onFinish()
                }
            })
        }

        open fun onTick(millisUntilFinished: Long) {}

        open fun onFinish() {}
    }
}
