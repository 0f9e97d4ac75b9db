/*
 * A foreground colour span that paints its text in the given colour and clears any underline from
 * the paint.
 */
package com.draberia.dalsaren.ktx.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class NoLineClickSpan(val color: Int = Color.parseColor("#0085BA")) :
    ForegroundColorSpan(color) {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
