package com.selrolix.dalsaren.common

import android.content.res.ColorStateList

/** A tint list for checkable views (switch tracks): [checked] when checked, [normal] otherwise. */
fun createColorStateList(checked: Int, normal: Int): ColorStateList = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
    intArrayOf(checked, normal)
)
