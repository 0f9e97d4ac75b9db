/*
 * Helpers that build styled or clickable text: spreading spans over a whole string, making the
 * first occurrence of a substring clickable or styled, rendering HTML by API level, and creating a
 * colored ClickableSpan. The substring helpers find their target with indexOf, so only the first
 * match is affected and a missing match leaves the text plain.
 */
package com.draberia.dalsaren.common.util

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

fun String.buildSpannable(vararg span:Any):SpannableStringBuilder{
    val builder = SpannableStringBuilder(this)
    try {
        // Every span covers the whole string; for "abc" each gets the range 0 to 3.
        span.forEach {
            builder.setSpan(it, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }catch (e:ClassCastException){
        e.printStackTrace()
    }
    return builder
}

fun TextView.setClickableText(likeRes:String, context:String,color:Int, listener:(View)->Unit){
    // Example: likeRes "terms" in "Read terms" gives start 5 and end 10, so only that word is
    // clickable.
    val startIndex = context.indexOf(likeRes)
    if(startIndex == -1){
        text = context
        return
    }
    val endIndex = startIndex + likeRes.length
    val spannableString = SpannableString(context)
    spannableString.setSpan(
        object : ClickableSpan(){
            override fun onClick(widget: View) {
                listener(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isFakeBoldText = true
                ds.color = color
                ds.isUnderlineText = false
            }
        },
        startIndex,
        endIndex,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannableString
    // Without LinkMovementMethod the ClickableSpan would not receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setHtmlText(res:String, @SuppressLint("InlinedApi") flags:Int = Html.FROM_HTML_MODE_LEGACY){
    // The two-argument fromHtml exists only from API 24 (N), so older devices use the one-argument
    // form and flags are ignored there.
    text = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        Html.fromHtml(res, flags)
    }else{
        Html.fromHtml(res)
    }
}


/**
 * The caller supplies start; end comes from the length of selectRes, so start plus that length
 * must stay within the string or setSpan throws.
 */
fun applySpan(start:Int, spannableString:SpannableString, type:StyleSpan, selectRes:String){
    val end = start + selectRes.length
    spannableString.setSpan(type,start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun buildStyledSpan(type: StyleSpan, selectRes:String, allRes:String):SpannableString{
    val spannableString = SpannableString(allRes)
    val start = allRes.indexOf(selectRes)
    if (start == -1){
        return spannableString
    }
    applySpan(start, spannableString ,type, selectRes)
    return spannableString
}

fun createClickableSpan(color: Int, listener:()->Unit) = object :ClickableSpan(){
    override fun updateDrawState(ds: TextPaint) {
        ds.run {
            setColor(color)
            // linkColor is set as well as the text color so the span draws in the given color.
            linkColor = color
            isUnderlineText = false
        }

    }

    override fun onClick(widget: View) {
        listener()
    }
}
