/*
 * Text helpers for TextView content. setClickableText and createStyledText each find only the
 * first occurrence of a substring and put one span over it, and they leave the text plain when it
 * is absent. applyStyleSpan is the shared span step. wrapText breaks a TextView's current text
 * into lines that fit its inner width, measured with its own paint, and indents continuation lines
 * by about a label's width.
 */
package com.draberia.dalsaren.ktx.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

/**
 * 设置可点击文本（部分文字可点击）
 * @param clickText 需要点击的文字内容
 * @param fullText 完整显示的文本原文
 * @param color 点击的文字颜色
 * @param listener 点击文本后相应执行的方法
 */
fun TextView.setClickableText(
    clickText: String,
    fullText: String,
    color: Int,
    listener: (View) -> Unit
) {
    //获取内容中需要点击文字的位置
    val start = fullText.indexOf(clickText)
    if (start == -1) {   //内容中不存在需要点击文字
        text = fullText
        return
    }
    // For example, with fullText "Read the terms" and clickText "terms", start is 9 and end is 14,
    // and the exclusive-exclusive span covers exactly those five characters.
    val end = start + clickText.length

    val spannableString = SpannableString(fullText)
    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            //相应点击事件
            listener(widget)
        }

        //重写此方法可以改变样式
        override fun updateDrawState(ds: TextPaint) {
            ds.isFakeBoldText = true    //是否加粗
            ds.color = color
            ds.isUnderlineText = false
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    text = spannableString
    // LinkMovementMethod routes touches on the text to the ClickableSpan, and without it onClick
    // is not called.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * 创建指定样式的Span
 * @param style 文本样式（如：加粗、斜体）
 * @param fontForEachChar 需要特殊文本样式的文字内容
 * @param fullText 完整文本内容
 */
fun createStyledText(style: StyleSpan, fontForEachChar: String, fullText: String): SpannableString {
    val spannable = SpannableString(fullText)
    // 获取要设置样式的文字在全文中开始的位置
    val startIndex = spannable.indexOf(fontForEachChar)
    if (startIndex == -1) return spannable
    applyStyleSpan(startIndex, spannable, style, fontForEachChar)
    return spannable
}

/**
 * 应用样式到指定范围的文字
 */
fun applyStyleSpan(
    startIndex: Int,
    spannable: SpannableString,
    style: StyleSpan,
    fontForEachChar: String
) {
    spannable.setSpan(
        style,
        startIndex, startIndex + fontForEachChar.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * 文本处理，处理根TextView长度，计算空格
 *
 * @param textView TextView
 * @return 处理过的文本
 */
fun wrapText(textView: TextView, label: String): String {
    val oldString = textView.text.toString()
    val paint = textView.paint
    //获取TextView宽度
    val paddingLeft = textView.paddingLeft
    val paddingRight = textView.paddingRight
    // Usable width excludes horizontal padding. Before layout the view width is 0, so every
    // non-empty line breaks after each character.
    val width = textView.width - paddingLeft - paddingRight
    var widthN: Float = 0f
    var space: String = ""
    if (!TextUtils.isEmpty(label)) {
        val labelWidth = paint.measureText(label)
        // Grows a run of spaces until it is at least as wide as the label, then drops one, so the
        // indent sits just under the label width. With a 30px label and 7px spaces, 5 spaces reach
        // 35, trimmed to 4 at 28px.
        if (labelWidth < width) {
            //到达整个空格的长度
            while (true) {
                widthN = paint.measureText(space)
                if (!(widthN < labelWidth)) {
                    break
                }
                space += " "
            }
            //去掉最后一个空格
            space = space.substring(0, space.length - 1)
            widthN = paint.measureText(space)
        }
    }
    // Drops carriage returns and splits on line feeds, so each original line is wrapped on its own
    // and followed by a newline.
    val lineText = Regex("\r").replace(oldString, "").split("\n")
    val stringBuffer = StringBuilder()

    //一个一个字符添加上去,超出长度添加换行符
    for (singleStr in lineText) {

        if (paint.measureText(singleStr) <= width) {
            stringBuffer.append(singleStr)
        } else {
            var charWidth = 0f
            var i = 0
            var lineEmpty = true
            while (i != singleStr.length) {
                val c = singleStr[i]
                // charWidth is near zero only at the start of a wrapped line, and i != 0 keeps the
                // first line unindented, so only continuation lines get the indent. widthN stays 0
                // when no label was measured.
                if (0.1f > charWidth && i != 0) {
                    charWidth += widthN
                    stringBuffer.append(space)
                }
                charWidth += paint.measureText(c.toString())
                // lineEmpty forces at least one character onto each line, so a character wider
                // than the line cannot loop forever. Otherwise i is stepped back so the
                // overflowing character is retried on the next line.
                if (charWidth > width && !lineEmpty) {
                    //发现溢出,换行
                    stringBuffer.append("\n")
                    i -= 1
                    charWidth = 0f
                    lineEmpty = true
                } else {
                    stringBuffer.append(c)
                    lineEmpty = false
                }
                i++
            }
        }
        stringBuffer.append("\n")
    }
    //这里把内容末尾的换行符去掉
    // Removes the \n added after the last line. An empty text becomes "\n" above and "" here.
    stringBuffer.deleteCharAt(stringBuffer.length - 1)
    val txt = stringBuffer.toString()
    return txt
}
