/*
 * Extension functions that build styled or clickable text for a TextView: tappable suffixes and
 * links, colored or bold matches of a substring, HTML underlines, compound drawables, and a line
 * wrapper that measures each character with the view's paint. The clickable helpers pair a
 * ClickableSpan with LinkMovementMethod, because taps only reach the span through that method. The
 * private helpers only add spans to a SpannableString; the public callers build that string from
 * the full text and then assign it.
 */
package com.draberia.dalsaren.common.ktx.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("SetTextI18n")
fun TextView.appendLike(likeRes: String, context: String, likeResColor: Int, obj: (view: View?) -> Unit) {
    val span = SpannableString(likeRes)
    span.setSpan(object : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            obj(widget)
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Both spans cover the same range, 0 to the length of likeRes, so the styling and the click
    // area match.
    span.setSpan(NoLineClickSpan(likeResColor), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = "$context "
    append(span)
    // Without LinkMovementMethod the ClickableSpan never receives taps.
    movementMethod = LinkMovementMethod.getInstance()
}

@SuppressLint("SetTextI18n")
fun TextView.appendNoLike(likeRes: String, context: String, likeResColor: Int, obj: (view: View?) -> Unit) {
    val span = SpannableString(likeRes)
    span.setSpan(object : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            obj(widget)
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    span.setSpan(NoLineClickSpan(likeResColor), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = "$context "
    append(span)
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Returns the wrapped text and does not assign it. The available width comes from the laid-out
 * view, so before layout (width 0) each character ends up on its own line.
 */
fun TextView.autoSplitText(indent: String): String {
    val rawText = text.toString() //原始文本
    val tp = paint //paint，包含字体等信息
    val rawTextLines = rawText.replace("\r".toRegex(), "").split("\n") //用\n分隔原始文本
    val sbNewText = StringBuilder()
    // Available drawing width, the view width without horizontal padding.
    val textWidth = width - paddingLeft - paddingRight.toFloat()
    var spaceText = ""
    var spaceTextWidth = 0f
    if (!TextUtils.isEmpty(indent)) {
        val indentWidth = tp.measureText(indent)
        if (indentWidth < textWidth) {
            // Spaces are added until they are at least as wide as the indent, then one is dropped
            // and the kept run is measured. For example, with 5px spaces and a 12px indent, two
            // spaces (10px) are kept.
            while (tp.measureText(spaceText) < indentWidth) {
                spaceText += " "
            }
            spaceText = spaceText.substring(0, spaceText.length - 1)
            spaceTextWidth = tp.measureText(spaceText)
        }
    }
    for (rawTextLine in rawTextLines) {
        if (tp.measureText(rawTextLine) <= textWidth) { //如果整行宽度在控件可用宽度之内，就不处理了
            sbNewText.append(rawTextLine)
        } else { //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
            var lineWidth = 0f
            var cur = 0
            var lineEmpty = true
            while (cur != rawTextLine.length) {
                val ch = rawTextLine[cur]
                // lineWidth is near zero only right after a forced break, and cur != 0 excludes
                // the very first character, so the indent goes only on wrapped continuation lines.
                if (lineWidth < 0.1f && cur != 0) { //换行时行首缩进
                    sbNewText.append(spaceText)
                    lineWidth += spaceTextWidth
                }
                lineWidth += tp.measureText(ch.toString()).toFloat()
                // lineEmpty lets a single character wider than textWidth still be placed, so the
                // loop always advances.
                if (lineWidth <= textWidth || lineEmpty) {
                    sbNewText.append(ch)
                    lineEmpty = false
                } else { //如果当前宽度超出控件可用宽度，则手动换行
                    sbNewText.append("\n")
                    lineWidth = 0f
                    lineEmpty = true
                    // The overflowing character is retried on the new line. With textWidth 100 and
                    // 30px characters, "abcd" becomes "abc", a newline, the indent, then "d".
                    --cur
                }
                cur++
            }
        }
        // Every raw line gets a \n. The last one is removed below; a text ending with \n keeps it
        // through its trailing empty line.
        sbNewText.append("\n")
    }
    //把结尾多余的\n去掉
    sbNewText.deleteCharAt(sbNewText.length - 1)
    return sbNewText.toString()
}

fun Context.copyText(content: String) {
    // If the clipboard service is unavailable, the cast gives null and nothing is copied.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    // 创建普通字符型ClipData
    val mClipData = ClipData.newPlainText("Label", content)
    // 将ClipData内容放到系统剪贴板里。
    clipboard?.setPrimaryClip(mClipData)
}


/**
 * Every occurrence of selectRes gets a background of the given color and white text.
 */
private fun disColor(spannableString: SpannableString, color: Int, selectRes: String) {
    // selectRes is matched as literal text, so "." highlights only dots.
    val p = Pattern.compile(selectRes, Pattern.LITERAL)
    val m = p.matcher(spannableString)
    while (m.find()) {
        val ss = m.start() //此次出现的开始下标
        val se = m.end() //此次出现的结束下标
        spannableString.setSpan(BackgroundColorSpan(color), ss, se, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.WHITE), ss, se, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Like disColor, but colors only the text of each occurrence, with no background.
 */
private fun disColorNoBack(spannableString: SpannableString, color: Int, selectRes: String) {
    val p = Pattern.compile(selectRes, Pattern.LITERAL)
    val m = p.matcher(spannableString)
    while (m.find()) {
        val ss = m.start() //此次出现的开始下标
        val se = m.end() //此次出现的结束下标
        spannableString.setSpan(ForegroundColorSpan(color), ss, se, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Colors every occurrence of selectRes in allRes and sets the result as the text.
 */
fun TextView.disColorSingle(color: Int, selectRes: String, allRes: String) {
    val spannableString = SpannableString(allRes)
    disColorNoBack(spannableString, color, selectRes)
    text = spannableString
}

fun TextView.disColors(color: Int, selectRes: List<String>?, allRes: String) {
    // Spans are built on the Default dispatcher and the text is assigned later on Main, so a text
    // set right after this call may be replaced when the coroutine finishes.
    GlobalScope.launch(Dispatchers.Default) {
        val spannableString = SpannableString(allRes)
        // A null list leaves allRes unstyled, but it is still assigned.
        selectRes?.forEach {
            disColor(spannableString, color, it)
        }
        withContext(Dispatchers.Main) {
            text = spannableString
        }
    }
}

/**
 * Styles only the first occurrence. For "ab ab" and "ab", the span covers 0 to 2. If selectRes is
 * not found, the plain string is returned.
 */
fun disStyleType(type: StyleSpan, selectRes: String, allRes: String): SpannableString {
    val ssb = SpannableString(allRes)
    val fint = ssb.indexOf(selectRes)
    if (-1 == fint) return ssb
    disStyleTypeNoBack(fint, ssb, type, selectRes)
    return ssb
}

private fun disStyleTypeNoBack(start: Int, spannableString: SpannableString, type: StyleSpan, selectRes: String) {
    spannableString.setSpan(type, start, start + selectRes.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * On API N and above the flags are used; older versions call the single-argument fromHtml, which
 * ignores flags.
 */
fun TextView.fromHtml(res: String, @SuppressLint("InlinedApi") flags: Int = Html.FROM_HTML_MODE_LEGACY) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        text = Html.fromHtml(res, flags)
    } else {
        text = Html.fromHtml(res)
    }
}

/**
 * Only the first occurrence of likeRes becomes clickable, drawn bold in likeResColor without
 * underline. For "Read terms" and "terms", the span covers 5 to 10.
 */
fun TextView.linkText(likeRes: String, context: String, likeResColor: Int, obj: (view: View?) -> Unit) {
    val ssb = SpannableString(context)
    val fint = context.indexOf(likeRes)
    // When likeRes is absent, plain text is shown and no movement method is set.
    if (-1 == fint) {
        text = context
        return
    }
    ssb.setSpan(object : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            obj(widget)
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isFakeBoldText = true
            ds.color = likeResColor
            ds.isUnderlineText = false
        }
    }, fint, likeRes.length + fint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = ssb
    movementMethod = LinkMovementMethod.getInstance()
}

private fun TextView.setDrawBound(idRes: Int): Drawable? {
    // setCompoundDrawables draws using bounds as set, so each drawable is sized here to its
    // minimum width and height.
    val drawable = resources.getDrawable(idRes)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    return drawable
}

/**
 * A null id passes null for that side, which clears any drawable already there.
 */
fun TextView.setPaddingDraw(leftImg: Int? = null, topImg: Int? = null, rightImg: Int? = null, bottomImg: Int? = null) {
    val leftValue = if (leftImg == null) null else setDrawBound(leftImg)
    val topValue = if (topImg == null) null else setDrawBound(topImg)
    val rightValue = if (rightImg == null) null else setDrawBound(rightImg)
    val bottomValue = if (bottomImg == null) null else setDrawBound(bottomImg)
    setCompoundDrawables(leftValue, topValue, rightValue, bottomValue)
}

/**
 * startRes and endRes are parsed as HTML too; only res is wrapped in the underline tag.
 */
fun TextView.underLine(res: String, startRes: String = "", endRes: String = "", @SuppressLint("InlinedApi") flags: Int = Html.FROM_HTML_MODE_LEGACY) {
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml("$startRes<u>$res</u>$endRes", flags)
    } else Html.fromHtml("$startRes<u>$res</u>$endRes")
}

fun TextView.underLines(splitter: String, values: List<String>, startRes: String = "", endRes: String = "", @SuppressLint("InlinedApi") flags: Int = Html.FROM_HTML_MODE_LEGACY) {
    // startRes comes first, then each value wrapped in an underline tag and followed by the
    // splitter.
    val builder = StringBuilder().apply {
        append(startRes)
        values.forEach {
            append("<u>$it</u>$splitter")
        }
    }.toString()
    // The trailing splitter is cut off. For example, ["a","b"] with "," gives
    // "<u>a</u>,<u>b</u>". An empty list has nothing to cut.
    fromHtml(builder.let {
        if (values.isNullOrEmpty())
            it
        else
            it.substring(0, it.length - splitter.length)
    } + endRes, flags)
}
