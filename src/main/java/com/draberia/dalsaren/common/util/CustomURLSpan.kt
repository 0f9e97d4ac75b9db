/*
 * Clickable span that passes its URL to a callback and draws the link text grey with no underline;
 * a null URL or null listener makes a click do nothing.
 */
package com.draberia.dalsaren.common.util

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class CustomURLSpan(private val url: String?, private val clickListener: ((String) -> Unit)?) : ClickableSpan() {

    override fun onClick(widget: View) {
        url?.let {
            clickListener?.invoke(it)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#A8A8A8") // 设置文本颜色
        ds.linkColor = Color.parseColor("#A8A8A8")
        ds.isUnderlineText = false // 是否显示下划线
    }
}
