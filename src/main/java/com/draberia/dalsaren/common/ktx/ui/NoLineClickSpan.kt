/*
 * Paints span text in its color, by default a fixed hex value, and switches underlining off
 * whenever the draw state is updated.
 */
package com.draberia.dalsaren.common.ktx.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

/**
 * 去下划线内容文本
 */
class NoLineClickSpan(val color: Int = Color.parseColor("#0085BA")) : ForegroundColorSpan(color) {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
