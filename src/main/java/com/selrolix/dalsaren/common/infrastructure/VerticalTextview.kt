/*
 * Shows a long message as a series of chunks of up to two lines, each animated in over the last.
 * showMessage splits the message after each '，', '。' or '、' into pendingSegments. With auto scroll
 * on, the main-looper AutoScrollHandler takes nextText, shows it through setText and waits
 * charDelay ms per character. pause and resume use lastShowTime and displayDuration to keep the
 * unused rest of a chunk's time. Call setText(size, padding, color) and then setAnimTime before
 * any text is shown.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Looper
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.ViewSwitcher

import androidx.annotation.ColorInt

import java.util.Arrays
import java.util.regex.Pattern

import kotlin.LazyThreadSafetyMode
import kotlin.math.max


class VerticalTextview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextSwitcher(
        context, attrs
    ), ViewSwitcher.ViewFactory {
    private var textSize = 28f
    private var padding = 5

    @ColorInt
    private var textColor = Color.BLACK

    //  默认不自动滚动，（滚动效果从外部传入）
    private var autoScrollEnabled = false

    /**
     * 两行文本最多显示多少个字符
     */
    private var charsPerLine = 0

    /**
     * 上次所显示的消息是什么，用于做重复判断
     */
    var currentMessage = ""
        /**
         * Only showMessage sets it and reset clears it, so the same message is accepted again
         * after a reset.
         */
        private set

    /**
     * 待显示文本
     */
    val pendingSegments: MutableList<String> = ArrayList()

    /**
     * 是否暂停滚动，为true时不再显示下一段文本
     */
    var paused = true

    /**
     * 每个字符显示的时间，单位毫秒
     */
    var charDelay: Long = 150

    /**
     * 上次一显示文本的时间
     */
    var lastShowTime: Long = 0

    /**
     * 当前一段文本的应该所显示，根据文本长度和charDelay计算，单位毫秒
     */
    var displayDuration: Long = 0

    private val vtHandler: AutoScrollHandler by lazy(LazyThreadSafetyMode.NONE) {
        AutoScrollHandler(this, Looper.getMainLooper())
    }

    /**
     * Besides stopping ticks and emptying the queue, it blanks the current child. That needs the
     * factory from setAnimTime to have already made LCTextView children.
     */
    override fun reset() {
        paused = true
        displayDuration = 0
        lastShowTime = 0
        stopScrolling()
        pendingSegments.clear()
        (currentView as LCTextView).text = ""
        currentMessage = ""
    }

    fun resume() {
        paused = false
        val displayed = System.currentTimeMillis() - lastShowTime
        // Waits only for what is left of the current chunk. With displayDuration 1800 and 500 ms
        // since it was shown, the next tick comes after 1300 ms. After reset both values are 0, so
        // the tick fires at once.
        val delay = max(displayDuration - displayed, 0L)
        vtHandler.sendEmptyMessageDelayed(2, delay)
    }

    fun pause() {
        paused = true
        vtHandler.removeMessages(2)
    }

    /**
     * Returns false for an empty message or one equal to currentMessage. Otherwise it replaces any
     * queued text with the new segments and returns true.
     */
    fun showMessage(message: String): Boolean {
        if (message == currentMessage) return false
        if (message.isEmpty()) {
            return false
        }
        currentMessage = message
        //  将文本处理成片段
        val list =
            Arrays.asList(*Pattern.compile("(?<=，|。|、)").split(message, -1))
        // The split keeps each delimiter at the end of its piece, so "a，b。" gives "a，", "b。" and a
        // trailing empty piece, which nextText takes as zero-length and drops.
        if (list.isEmpty()) {
            return false
        }
        if (paused) {
            (currentView as LCTextView).text = ""
            paused = false
        }
        vtHandler.removeMessages(2)
        pendingSegments.clear()
        pendingSegments.addAll(list)
        if (autoScrollEnabled) {
            vtHandler.sendEmptyMessage(2)
        }
        return true
    }

    /**
     * Builds the next chunk from the front of pendingSegments and removes what it uses, so each
     * read changes the queue. Whole segments are joined while the total stays within charsPerLine,
     * and only a first segment that is too long on its own is cut.
     */
    val nextText: String
        get() {
            if (charsPerLine == 0) {
                charsPerLine = measureCharsPerLine(
                    this, width,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        textSize, Resources.getSystem().displayMetrics
                    )
                ) * 2
            }
            // An empty chunk while the width gives no room ends the handler's tick chain.
            if (charsPerLine == 0) {
                return ""
            }
            var line = ""
            var text = ""
            val it = pendingSegments.iterator()
            var index = 0
            while (it.hasNext()) {
                val segment = it.next()
                // With charsPerLine 20, a 25-character first segment yields its first 20
                // characters and its last 5 go back to the front. The iterator is not used after
                // that insertion.
                if (index == 0 && segment.length > charsPerLine) {
                    line += segment.substring(0, charsPerLine)
                    it.remove()
                    pendingSegments.add(0, segment.substring(charsPerLine))
                    break
                }
                // With segments of 8, 9 and 6 characters and a limit of 20, the first two make a
                // 17-character chunk. The third waits, since adding it would give 23.
                if (line.length + segment.length > charsPerLine) {
                    break
                }
                index++
                line += segment
                it.remove()
            }
            val delimiters =
                charArrayOf('，', '。', '、')

            //去除开头的分隔符
            for (i in 0 until line.length) {
                if (!delimiters.contains(line.toCharArray()[i])) {
                    text = line.subSequence(i, line.length) as String
                    break
                }
            }

            val endDelimiters =
                charArrayOf('，', '。', '、')
            var result = ""

            //去除结尾的分隔符
            for (i in text.length - 1 downTo -1 + 1) {
                // Trailing delimiters are cut the same way as leading ones, so "b。" is shown as
                // "b" and an all-delimiter chunk becomes empty.
                if (!endDelimiters.contains(text.toCharArray()[i])) {
                    result = text.subSequence(0, i + 1) as String
                    break
                }
            }
            return result
        }

    /**
     * The factory calls this for each child the switcher makes. It reads textSize, padding and
     * textColor at that moment, so later setText(size, padding, color) calls leave existing
     * children unchanged.
     */
    override fun makeView(): View {
        val tv = LCTextView(context)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.BOTTOM
        tv.layoutParams = lp
        tv.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        // maxLines
        tv.maxLines = 2
        // padding
        tv.setPadding(padding, padding, padding, padding)
        // text
        tv.setTextColor(textColor)
        tv.textSize = textSize
        // textStyle
        tv.setTypeface(null, Typeface.BOLD)
        tv.setShadowLayer(1f, -1f, -1f, Color.parseColor("#80000000"))
        return tv
    }

    /**
     * Re-estimates the two-line character limit from the current width, since a new configuration
     * can change it.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        charsPerLine = measureCharsPerLine(
            this,
            width,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                textSize, Resources.getSystem().displayMetrics
            )
        ) * 2
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The chunk size follows the width that layout has settled on.
        charsPerLine = measureCharsPerLine(
            this,
            w,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                textSize, Resources.getSystem().displayMetrics
            )
        ) * 2
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScrolling()
    }

    fun setAnimTime(time: Long) {
        // 设置翻页的动画
        setFactory(this)
        // 向上翻译进入的动画效果
        val animSet = AnimationSet(true)
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        // The entering child starts 100 px below and slides up while fading in. The leaving child
        // rises 100 px while fading out, over the same duration.
        val `in` = TranslateAnimation(
            0.0f, 0.0f, 100.0f, 0f
        )
        animSet.addAnimation(fadeIn)
        animSet.addAnimation(`in`)
        animSet.duration = time
        animSet.interpolator = AccelerateDecelerateInterpolator()
        inAnimation = animSet

        // 向上翻译出去的的动画效果
        val outAnimSet = AnimationSet(true)
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        val out = TranslateAnimation(
            0.0f, 0.0f, 0.0f, -100f
        )
        outAnimSet.addAnimation(fadeOut)
        outAnimSet.addAnimation(out)
        outAnimSet.duration = time
        outAnimSet.interpolator = AccelerateDecelerateInterpolator()
        outAnimation = outAnimSet
    }

    /**
     * Turning it off also cancels queued ticks; turning it on schedules nothing until the next
     * showMessage.
     */
    fun setAutoScroll(autoScroll: Boolean) {
        autoScrollEnabled = autoScroll
        if (!autoScrollEnabled) {
            stopScrolling()
        }
    }

    /**
     * Only stores the values for makeView, so it has to be called before setAnimTime creates the
     * children.
     */
    fun setText(size: Float, padding: Int, @ColorInt color: Int) {
        textSize = size
        this.padding = padding
        textColor = color
    }

    /**
     * Writes into the hidden child and flips to it, which runs the in and out animations from
     * setAnimTime.
     */
    override fun setText(text: CharSequence?) {
        //下一个TextView
        val tv = nextView as LCTextView
        tv.text = text
        showNext()
    }

    fun stopScrolling() {
        vtHandler.removeCallbacksAndMessages(null)
    }

    fun setAutoScroller(autoScroll: Boolean, delay: Long) {
        setAutoScroll(autoScroll)
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener?) {}
    interface ItemClickListener {}


    companion object {
        /***
         * 估测textview一行能显示的字符数。
         *
         * @param paintSize textview字体大小。
         * @return 最多显示多少个字符
         */
        fun measureCharsPerLine(ct: VerticalTextview, width: Int, paintSize: Float): Int {
            val tf = Typeface.DEFAULT_BOLD
            val paint = TextPaint()
            paint.textSize = paintSize
            paint.style = Paint.Style.FILL
            paint.typeface = tf
            val builder: StaticLayout
            // A fixed sample sentence of 31 characters. When it wraps, the offset where its first
            // line ends is the number of characters that fit on one line.
            val sentence = "这是一段测试文本只是看看当前的屏幕长度是否满足要求便于进行切割"
            builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder
                    .obtain(sentence, 0, sentence.length, paint, width)
                    .setIncludePad(false)
                    .build()
            } else {
                StaticLayout(
                    sentence,
                    0,
                    31,
                    paint,
                    width,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    false
                )
            }
            // If the whole sentence fits, this returns 31 however wide the view is, which caps the
            // estimate.
            return builder.getLineEnd(0)
        }
    }
}
