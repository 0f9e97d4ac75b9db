/*
 * Builds styled text: toSpannable applies every given span to the whole string, and the other
 * helpers make size, color, style and click spans to pass into it. The bold and normal style
 * helpers return MiStyleSpan when the manufacturer check matches, and StyleSpan otherwise.
 */
package com.selrolix.dalsaren.common.util

import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.isManufacturer
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.selrolix.dalsaren.ui.base.MiStyleSpan

/**
 * 应用对应的Span
 * @param spans SpanStyle
 */
fun String.toSpannable(vararg spans: Any): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder(this)
    for (span in spans) {
        // Each span covers 0 to length, so "abc" gets every span over indices 0 to 3. With
        // EXCLUSIVE_EXCLUSIVE, text inserted later at either end stays unstyled.
        spannableStringBuilder.setSpan(
            span,
            0,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableStringBuilder
}

fun Int.absoluteSizeSpan(): AbsoluteSizeSpan {
    // true means the size is in dip, not pixels.
    return AbsoluteSizeSpan(this,true)
}

fun normalStyleSpan(): StyleSpan {
    return if ("xiaomi".isManufacturer()) MiStyleSpan(Typeface.NORMAL) else StyleSpan(Typeface.NORMAL)
}

fun String.foregroundColorSpan(): ForegroundColorSpan {
    return ForegroundColorSpan(parseColorSafely())
}

fun Int.foregroundColorSpan(): ForegroundColorSpan {
    return ForegroundColorSpan(this)
}

fun boldStyleSpan(): StyleSpan {
    return if ("xiaomi".isManufacturer()) MiStyleSpan(Typeface.BOLD) else StyleSpan(Typeface.BOLD)
}

fun Int.clickableSpan(onClick: () -> Unit): ClickableSpan {
    return object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // The receiver Int is used as both text and link color, with no underline. Clicks fire
            // only if the TextView has a movement method such as LinkMovementMethod.
            ds.color = this@clickableSpan
            ds.linkColor = this@clickableSpan
            ds.isUnderlineText = false
        }

    }
}
