/*
 * Helpers for styled text: buildSpannable lays each given span over the whole text, and the
 * factories below supply size, color, style and click spans for it, with style spans coming from
 * MiStyleSpan when the manufacturer is xiaomi.
 */
package com.draberia.dalsaren.common.util

import com.selrolix.dalsaren.ui.base.MiStyleSpan
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

/**拼接span*/
fun buildSpannable(text: String, vararg spans: Any): SpannableStringBuilder {
    return SpannableStringBuilder(text).apply {
        spans.forEach {
            // SPAN_EXCLUSIVE_EXCLUSIVE over 0 to length means text later inserted at either end is
            // not styled.
            setSpan(it, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun absoluteSizeSpan(size: Int): AbsoluteSizeSpan {
    // Passing true makes size count in dip rather than pixels.
    return AbsoluteSizeSpan(size, true)
}

val normalStyleSpan: StyleSpan
    /**
     * The inline getter builds a new span on every access, so separate texts never share one
     * instance.
     */
    inline get() = if ("xiaomi".isManufacturer()) MiStyleSpan(Typeface.NORMAL) else StyleSpan(Typeface.NORMAL)

fun Int.foregroundColorSpan(): ForegroundColorSpan {
    return ForegroundColorSpan(this)
}

val boldStyleSpan: StyleSpan
    inline get() = if ("xiaomi".isManufacturer()) MiStyleSpan(Typeface.BOLD) else StyleSpan(Typeface.BOLD)

inline fun TextView.setFirstDrawableTint(color: Int) {
    runCatching {
        compoundDrawables.apply {
            // Only the first (start) drawable is tinted; a null entry throws inside runCatching
            // and is just printed.
            if (size == 0) return
            this[0].setTint(color)
        }
    }.onFailure {
        it.printStackTrace()
    }
}

fun clickableSpan(color: Int, onClick: () -> Unit): ClickableSpan {
    return object : ClickableSpan() {
        override fun onClick(view: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.linkColor = color
            // Link color is set too and the underline removed, so the span shows only the given
            // color.
            ds.isUnderlineText = false
        }
    }
}
