/*
 * Extension helpers for TextView, Drawable and span creation: hiding empty text, rendering HTML
 * with app-handled links, gradient text, tinting compound drawables, underlining, and making size,
 * color and style spans. Tinting goes through setDrawableTint, which catches exceptions, so one
 * failed tint is printed and the remaining drawables are still tinted. The style-span factories
 * return MiStyleSpan when isManufacturer reports xiaomi.
 */
package com.draberia.dalsaren.common.util

import com.selrolix.dalsaren.ui.base.MiStyleSpan
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

fun TextView.setTextOrHide(text:String){
    this.text = text
    // INVISIBLE rather than GONE, so an empty string still keeps the view's space in the layout.
    this.visibility = if(text.isEmpty()) View.INVISIBLE else View.VISIBLE
}

fun Drawable.setDrawableTint(color:Int){
    try {
        setTint(color)
    }catch (e:Exception){
        e.printStackTrace()
    }
}


fun TextView.setHtmlWithLinks(text: String, clickListener: (String) -> Unit) {
    val html = Html.fromHtml(text)
    val spannable = SpannableString(html)

    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    // Each URLSpan is replaced by a CustomURLSpan over the same range, so tapping a link hands its
    // href to clickListener instead of triggering the default URLSpan click.
    for (urlSpan in urlSpans) {
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)
        spannable.removeSpan(urlSpan)
        spannable.setSpan(CustomURLSpan(urlSpan.url, clickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    this.text = spannable
    // ClickableSpan onClick only fires when the TextView has a LinkMovementMethod.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT // 设置点击文本时的高亮颜色
}

fun TextView.setGradientTextColor(startColor: Int, endColor: Int) {
    if (text.isEmpty()) return

    // Width is estimated, not measured: with text size 14px and 5 characters the gradient spans
    // 70px, and CLAMP keeps endColor past that point.
    val textWidth = paint.textSize * text.length // 计算文本宽度
    val shader = LinearGradient(0f, 0f, textWidth, 0f, startColor, endColor, Shader.TileMode.CLAMP)
    paint.shader = shader
    invalidate() // 刷新视图
}
/**
 * 设置文字颜色，并为所有compoundDrawable设置tint效果
 *
 * @param textColor Int
 * @param tintColor Int
 */
fun TextView.setTextAndTintColor(tintColor:Int, textColor:Int){
    runCatching {
        setTextColor(textColor)
        setCompoundDrawablesTint(tintColor)
    }.onFailure {
        it.printStackTrace()
    }
}

fun TextView.setCompoundDrawableTints(left:Int = 0, top:Int = 0, right:Int = 0, bottom:Int = 0){
    // compoundDrawables is ordered left, top, right, bottom, matching indexes 0 to 3 below.
    if(compoundDrawables.size < 4){
        return
    }
    compoundDrawables[0]?.setDrawableTint(left)
    compoundDrawables[1]?.setDrawableTint(top)
    compoundDrawables[2]?.setDrawableTint(right)
    compoundDrawables[3]?.setDrawableTint(bottom)
}

/**
 * 设置Drawable tint颜色
 */
fun TextView.setCompoundDrawablesTint(color:Int){
    if(compoundDrawables.isEmpty()){
        return
    }
    compoundDrawables.forEach {
        it?.setDrawableTint(color)
    }
}

fun TextView.setUnderline(){
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun createAbsoluteSizeSpan(sizeSpan:Int):AbsoluteSizeSpan{
    // The true flag makes the size count in dp rather than px.
    return AbsoluteSizeSpan(sizeSpan, true)
}

/**
 * MiStyleSpan replaces StyleSpan when isManufacturer("xiaomi") is true.
 */
fun createNormalStyleSpan(): StyleSpan = if(isManufacturer("xiaomi")) MiStyleSpan(Typeface.NORMAL) else StyleSpan(Typeface.NORMAL)

fun createForegroundColorSpan(colorSpan:Int):ForegroundColorSpan{
    return ForegroundColorSpan(colorSpan)
}
fun createBoldStyleSpan(): StyleSpan = if(isManufacturer("xiaomi")) MiStyleSpan(Typeface.BOLD) else  StyleSpan(Typeface.BOLD)
