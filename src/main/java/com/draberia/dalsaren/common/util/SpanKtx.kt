package com.draberia.dalsaren.common.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.draberia.dalsaren.common.BaseApplication
import com.selrolix.dalsaren.common.R

/** The colour that picks a word out of a plain line (a recipe name, a count). */
fun highlightColor(): Int = ContextCompat.getColor(BaseApplication.context, R.color.text_highlight)

/** A span in [highlightColor]; one span per piece of text. */
fun highlightSpan(): ForegroundColorSpan = ForegroundColorSpan(highlightColor())

/** A count in the given colour, to append after a bold lead text. */
fun Number.styledCount(color: Int): SpannableStringBuilder =
    toString().buildSpannable(color.foregroundColorSpan())

/** A tag such as "做过ㆍ" or a recipe name, drawn in the given colour. */
fun makeTagSpan(text: String, color: Int): SpannableStringBuilder =
    SpannableStringBuilder(text).apply {
        setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

/** The colour of the recipe name in a note's tag line. */
fun recipeNameColor(): Int = highlightColor()

/** The colour of a first line of text (a user name, a recipe name). */
fun primaryTextColor(): Int = ContextCompat.getColor(BaseApplication.context, R.color.primaryTextColor)

/** The colour of a secondary line of text. */
fun secondaryTextColor(): Int = ContextCompat.getColor(BaseApplication.context, R.color.secondaryTextColor)

/** The text in the given size and colour, one piece of a line built from differently sized pieces. */
fun String?.buildSizedText(size: AbsoluteSizeSpan, color: Int): SpannableStringBuilder =
    (this ?: "").buildSpannable(size, color.foregroundColorSpan())

/** The text with each given span over its whole length; a colour Int becomes a foreground colour span. */
fun String.spanText(vararg spans: Any): SpannableStringBuilder =
    buildSpannable(*spans.map { if (it is Int) it.foregroundColorSpan() else it }.toTypedArray())
