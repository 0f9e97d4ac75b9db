/*
 * A collapsible text block: a FrameLayout stacks a text view with a text-only checkbox toggle
 * pinned to its bottom-end corner. On its first pre-draw the text view's layout is read to get the
 * line count, each line's substring and the full and collapsed heights. Text longer than
 * minLineCount lines can then be shown cut down to a truncated form ending in "...". expand() and
 * collapse() set isExpand and queue a forced re-read for the next pre-draw. Taps on the toggle
 * reach onCheckedChanged, which animates the height between the two stored values or jumps
 * straight to one. updateCheckState marks checkbox changes made in code, so that for those only
 * the label and visibility are refreshed.
 */
package com.selrolix.dalsaren.ui.infrastructure

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.OneShotPreDrawListener
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.util.LCLogger

class SpringTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the substring of text for each laid-out line, filled in getInfoWhenPreDraw; trimLine
     * reads the first minLineCount entries, so the list must have at least that many.
     */
    private val textLineList = mutableListOf<String>()
    /**
     * Zero means layout data has not been gathered yet; an unforced getInfoWhenPreDraw reads the
     * layout only while this is zero.
     */
    private var lineCount = 0;
    private var lineHeight = 0;
    /**
     * Collapsed and full heights in pixels; they are the two end points of the height animation.
     */
    private var minHeight: Int = 0;
    private var maxHeight: Int = 0;

    /**
     * Runs a fraction from 0 to 1 over 100 ms; the update listener set up in init turns that
     * fraction into a height.
     */
    private val valueAnimator = ValueAnimator().apply {
        interpolator = AccelerateInterpolator()
        duration = 100
    }

    var onCheckListener: OnCheckListener? = null

    var isEnableCollapse = true

    var enableAnim = true

    var isExpand = false

    /**
     * Index 0 is the toggle label while unchecked (collapsed) and index 1 while checked
     * (expanded).
     */
    private val checkTexts = arrayOf("展开", "收起")

    companion object {
        private const val TAG = "SpringTextView"
    }

    /**
     * Only replaces the shown text; lineCount is not reset, so cached line data stays until a
     * forced getInfoWhenPreDraw.
     */
    var text = ""
        set(value) {
            field = value
            contentTextView.text = value
        }

    /**
     * Truncated text built by trimLine; an empty value means it has not been built yet.
     */
    private var collapseText = ""

    /**
     * The pre-draw listener fires once, after the first layout, so line counts and line offsets
     * are available by then.
     */
    private val contentTextView = LCTextView(context).apply {
        setLineSpacing(0f, 1.2f)
        AOSPUtils.closeHyphenationFrequency(this)
        OneShotPreDrawListener.add(this) {
            getInfoWhenPreDraw()
        }
    }

    /**
     * With no button drawable the checkbox shows as a bare text label, and this view handles its
     * check changes.
     */
    private val checkBox = CheckBox(context).apply {
        setButtonDrawable(0)
        this.text = checkTexts[0]
        setOnCheckedChangeListener(this@SpringTextView)
    }

    var minLineCount = 3

    /**
     * An unforced call for text longer than minLineCount lines only records measurements and
     * returns, leaving the display as it is. A forced call re-reads the layout and then applies
     * isExpand, showing either the full text or the trimmed text at the matching height.
     */
    internal fun getInfoWhenPreDraw(force: Boolean = false) {
        if (force || lineCount == 0) {
            lineCount = contentTextView.lineCount
            if (lineCount > 0) {
                lineHeight = contentTextView.lineHeight
                checkBox.height = lineHeight
                val srcStr = StringBuilder(text)
                // Returning here skips the height measurement, but lineCount is already nonzero,
                // so later unforced calls will not retry.
                val layout = contentTextView.layout ?: return
                textLineList.clear()
                for (i in 0 until lineCount) {
                    val lineStart = layout.getLineStart(i)
                    val lineEnd = layout.getLineEnd(i)
                    LCLogger.logDebug(
                        TAG,
                        "getInfoWhenPreDraw-- linstart = $lineStart lineEnd = $lineEnd srcStr.length = ${srcStr.length}"
                    )
                    // Lines whose offsets fall outside text are skipped, for example when the view
                    // is showing collapsed text, so the list can end up shorter than lineCount.
                    if (lineStart >= 0 && lineEnd >= 0 && lineStart <= lineEnd && lineStart < srcStr.length && lineEnd <= srcStr.length) {
                        textLineList.add(srcStr.substring(lineStart, lineEnd) ?: "")
                    }
                }
            }
            LCLogger.logDebug(
                TAG,
                "${lineCount} 行 * ${lineHeight} 高  -- assert:${lineCount * lineHeight} textContent max measure height = ${contentTextView.measuredHeight}"
            )
            maxHeight = getRealTextViewHeight(contentTextView)
            minHeight = getMinTextViewHeight(contentTextView)
        }
        LCLogger.logDebug(TAG, "lineCount = $lineCount , lineH = $lineHeight")
        // Short text needs no toggle at all: the toggle is hidden and the full height is used,
        // whether or not the call was forced.
        if (lineCount <= minLineCount) {
            checkBox.visibility = View.GONE
            setContentHeight(maxHeight)
        } else {
            if (!force) {
                return
            }
            if (isExpand) {
                updateCheckState { it.isChecked = true }
                checkBox.visibility = if (isEnableCollapse) View.VISIBLE else View.GONE
                setContentHeight(maxHeight)
                contentTextView.text = text
            } else {
                trimLine()
                checkBox.visibility = View.VISIBLE
                setContentHeight(minHeight)
                updateCheckState { it.isChecked = false }
            }
        }
    }

    /**
     * The top of line index minLineCount equals the bottom of the first minLineCount lines; with
     * line tops 0, 40, 80, 120 and minLineCount 3 this gives 120 plus the top and bottom paddings.
     * If reading the layout throws, the fallback is minLineCount times lineHeight plus 20dp.
     */
    private fun getMinTextViewHeight(textView: TextView): Int {
        return try {
            textView.layout.getLineTop(minLineCount) + (textView.compoundPaddingTop
                    + textView.compoundPaddingBottom)
        } catch (e: Exception) {
            (minLineCount * lineHeight) + DimensionUtil.dpToPxInt(20)
        }
    }

    /**
     * Same approach over all lines; the fallback, lineHeight times lineCount, ignores padding.
     */
    private fun getRealTextViewHeight(textView: TextView): Int {
        return try {
            textView.layout.getLineTop(textView.lineCount) + (textView.compoundPaddingTop
                    + textView.compoundPaddingBottom)
        } catch (e: Exception) {
            lineHeight * lineCount
        }
    }

    /**
     * Only changes the layout params in place, so the new height takes effect on the next layout
     * pass.
     */
    private fun setContentHeight(h: Int) {
        contentTextView.layoutParams.height = h
    }

    /**
     * Joins the first minLineCount - 1 lines, then the last visible line without its line breaks,
     * then "...". When that last line is longer than 15 characters it loses 4, so a 20-character
     * line keeps 16. Throws if textLineList has fewer than minLineCount entries.
     */
    private fun trimLine() {
        val minTextLine = textLineList[minLineCount - 1].trimEnd('\n', '\r')
        val textLastLen = if (minTextLine.length > 15) {
            StringBuilder(minTextLine).substring(0, minTextLine.length - 4)
        } else {
            StringBuilder(minTextLine).toString()
        }

        // This local shadows the field; the also block stores the result in the field for later
        // collapses.
        val collapseText = StringBuilder().apply {
            for (i in 0 until minLineCount - 1) {
                append(textLineList[i])
            }
            append(textLastLen)
            append("...")
        }.also {
            this.collapseText = it.toString()
        }
        contentTextView.text = collapseText
        LCLogger.logDebug(TAG, "collapseText = $collapseText")
    }

    /**
     * Is true only while an updateCheckState callback runs, which makes onCheckedChanged skip the
     * listener and the animation.
     */
    private var justUpdateCheckUi = false
    private fun updateCheckState(f: (checkBox: CheckBox) -> Unit) {
        justUpdateCheckUi = true
        f(checkBox)
        justUpdateCheckUi = false
    }

    fun cancelAnim() {
        valueAnimator.cancel()
    }

    /**
     * addViewInLayout adds the children without asking for a new layout; the text fills the width
     * and the toggle overlays its bottom-end corner.
     */
    init {
        addViewInLayout(
            contentTextView,
            -1,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        addViewInLayout(
            checkBox,
            -1,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.END
            )
        )

        valueAnimator.setFloatValues(0f, 1f)

        // The direction comes from the current check state: with min 120, max 400 and t 0.5,
        // expanding gives 260, and collapsing from 400 also gives 260.
        valueAnimator.addUpdateListener {
            val t = (it.animatedValue as Float)
            if (checkBox.isChecked) {
                setContentHeight((minHeight + t * (maxHeight - minHeight)).toInt())
            } else {
                setContentHeight((maxHeight - t * (maxHeight - minHeight)).toInt())
            }
            requestLayout()
            invalidate()
        }

        // Swallow touches on the toggle while the height animation is running
        checkBox.setOnTouchListener { _, event ->
            event.actionMasked == MotionEvent.ACTION_DOWN && valueAnimator.isRunning
        }

        // The toggle gets 5dp of horizontal padding and no vertical padding, and its label is
        // centred.
        val horizontalPadding = DimensionUtil.dpToPxInt(5)
        checkBox.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        checkBox.gravity = Gravity.CENTER

    }

    /**
     * The listener is told at once, inside updateCheckState. The trimmed text and collapsed height
     * are applied only on the next pre-draw of contentTextView.
     */
    fun collapse() {
        isExpand = false
        updateCheckState {
            it.isChecked = false
            it.visibility = View.VISIBLE
            onCheckListener?.onCheck(false)  // invoke manual at here
        }
        OneShotPreDrawListener.add(contentTextView) {
            getInfoWhenPreDraw(true)
        }
        requestLayout()
        invalidate()
    }

    /**
     * Mirrors collapse: the listener is told at once, and the full text and height are applied on
     * the next pre-draw.
     */
    fun expand() {
        isExpand = true
        updateCheckState {
            checkBox.isChecked = true
            it.visibility = if (isEnableCollapse) View.VISIBLE else View.GONE
            onCheckListener?.onCheck(true) // invoke manual at here
        }
        OneShotPreDrawListener.add(contentTextView) {
            getInfoWhenPreDraw(true)
        }
        requestLayout()
        invalidate()
    }

    /**
     * True only after line data has been gathered, the text has more than minLineCount lines, and
     * the view is not expanded.
     */
    fun ifNeedExpand(): Boolean {
        return lineCount > minLineCount && !isExpand
    }

    /**
     * The label and visibility are refreshed on every change, including those made in code; the
     * listener, text swap and height change run only for changes not made through
     * updateCheckState.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checkBox.text = if (isChecked) checkTexts[1] else checkTexts[0];
        if (isChecked) {
            checkBox.visibility = if (isEnableCollapse) View.VISIBLE else View.GONE
        } else {
            checkBox.visibility = View.VISIBLE
        }
        if (justUpdateCheckUi) {
            return
        }

        if (isChecked) {
            if (enableAnim) {
                // The full text is set before the view grows so the revealed lines have content.
                // The listener is called only from onAnimationEnd.
                contentTextView.text = text
                // Clearing first keeps a single end listener attached for the run that is about to
                // start.
                valueAnimator.removeAllListeners()
                valueAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        onCheckListener?.onCheck(isChecked)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            } else {
                onCheckListener?.onCheck(isChecked)
                contentTextView.text = text
                setContentHeight(maxHeight)
                requestLayout()
                invalidate()
            }
        } else {
            if (enableAnim) {
                valueAnimator.removeAllListeners()
                valueAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // The full text stays visible while the view shrinks, and the truncated text
                    // is swapped in only once the animation ends.
                    override fun onAnimationEnd(animation: Animator) {
                        if (collapseText.isEmpty()) {
                            trimLine()
                        } else {
                            contentTextView.text = collapseText
                        }
                        onCheckListener?.onCheck(isChecked)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            } else {
                onCheckListener?.onCheck(isChecked)
                if (collapseText.isEmpty()) trimLine() else contentTextView.text = collapseText
                setContentHeight(minHeight)
                requestLayout()
                invalidate()
            }
        }
        // Cancelling before starting makes each run begin again from t = 0.
        if (enableAnim) {
            valueAnimator.cancel()
            valueAnimator.start()
        }
    }

    /**
     * The listener is dropped on detach, so it has to be set again after the view is reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        valueAnimator.cancel()
        onCheckListener = null
    }

    interface OnCheckListener {
        fun onCheck(expand: Boolean)
    }

    fun setCheckTextColor(@ColorInt color: Int) {
        checkBox.setTextColor(color)
    }

    fun setCheckTextSize(newSize: Float) {
        checkBox.textSize = newSize
    }

    fun setCheckTextTypeface(newTypeface: Typeface?) {
        checkBox.typeface = newTypeface
    }

    fun setTextColor(@ColorInt color: Int) {
        contentTextView.setTextColor(color)
    }

    fun setTextSize(newSize: Float) {
        contentTextView.textSize = newSize
    }

    fun setTextTypeface(newTypeface: Typeface?) {
        contentTextView.typeface = newTypeface
    }

    /**
     * Only ever expands: the box is checked only when expanding is possible and it is unchecked.
     * The change goes through onCheckedChanged as a full toggle, with listener and animation,
     * because justUpdateCheckUi is false here.
     */
    fun toggle() {
        if (!ifNeedExpand()) return
        if (!checkBox.isChecked) {
            checkBox.isChecked = !checkBox.isChecked
        }
    }
}
