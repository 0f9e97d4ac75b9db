/*
 * Factory helpers that return ready-made tint-adjustable action items: a capsule text button with
 * the given label, and a preferences icon button.
 */
package com.selrolix.lcactionbar.actionbar

import android.content.Context

import com.selrolix.lcactionbar.R
import com.selrolix.lcactionbar.actionbar.adjustopacity.AORoundTextButton
import com.selrolix.lcactionbar.actionbar.adjustopacity.IAOActionItem
import com.selrolix.lcactionbar.actionbar.internal.dipToPx

fun createCapsuleLikeButton(context: Context, text: String): IAOActionItem {
    return AORoundTextButton(context).apply {
        this.text = text
    }
}

fun createPreferenceButton(context: Context): IAOActionItem {
    return object : LCImageActionButton(context) {
        override fun getImageViewSrc(): Int {
            return R.drawable.bit_preferences
        }
    }.apply {
        // The 10dp is converted to pixels and used as equal padding on all four sides of the icon.
        dipToPx(10, this.context).toInt().let(::adjustPadding)
    }
}
