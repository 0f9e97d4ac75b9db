package com.selrolix.dalsaren.common

/** Call forms of the dp helpers in Dimens.kt: `dp(12)`, `dpToPxInt(12)`, `dpToPxFloat(12)`. */
fun dp(value: Number): Int = value.dp

fun dpToPxInt(value: Number): Int = value.dpToPxInt()

fun dpToPxFloat(value: Number): Float = value.dpToPxFloat()
