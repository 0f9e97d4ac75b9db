package com.draberia.dalsaren.common.util

import android.text.SpannableStringBuilder
import android.text.Spanned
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
