/*
 * Provides color ints parsed lazily from fixed hex strings, exposed both as Lazy fields and as
 * plain getter functions. Each field parses its hex only on the first read of its value, and each
 * getter forces that read.
 */
package com.selrolix.dalsaren.ui.ext

import com.draberia.dalsaren.common.util.parseColorSafely
import kotlin.LazyThreadSafetyMode

/**
 * NONE mode adds no locking, so reads from several threads at once may run the parse more than
 * once.
 */
fun colorInt(hex: String): Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { hex.parseColorSafely() }
//    颜色常量 懒加载

@JvmField
val colorHexA8A8A8: Lazy<Int> = colorInt("#A8A8A8")

@JvmField
val colorHex383831: Lazy<Int> = colorInt("#383831")

@JvmField
val colorHex171717: Lazy<Int> = colorInt("#171717")

/**
 * Same hex as colorHex171717 but its own Lazy, so it parses and caches separately.
 */
@JvmField
val colorHex171717Second: Lazy<Int> = colorInt("#171717")

@JvmField
val colorHexFFFFFF = colorInt("#FFFFFF")

@JvmField
val colorHex2F2F2F = colorInt("#2F2F2F")

@JvmField
val colorHexF7F7F7 = colorInt("#F7F7F7")

@JvmField
val colorHexF6F6F6 = colorInt("#F6F6F6")

@JvmField
val colorHex2BBBEE = colorInt("#2BBBEE")

@JvmField
val colorHex2D2D2D = colorInt("#2D2D2D")

@JvmField
val colorHex222222 = colorInt("#222222")

@JvmField
val colorHexE7AC5F = colorInt("#E7AC5F")



fun getColorHexA8A8A8(): Int = colorHexA8A8A8.value


fun getColorHex383831(): Int = colorHex383831.value

fun getColorHex171717(): Int = colorHex171717.value

fun getColorHex171717Second(): Int = colorHex171717Second.value

fun getColorHexFFFFFF(): Int = colorHexFFFFFF.value

fun getColorHex2F2F2F(): Int = colorHex2F2F2F.value

fun getColorHexF7F7F7(): Int = colorHexF7F7F7.value

fun getColorHexF6F6F6(): Int = colorHexF6F6F6.value

fun getColorHex2BBBEE(): Int = colorHex2BBBEE.value

fun getColorHex2D2D2D(): Int = colorHex2D2D2D.value

fun getColorHex222222(): Int = colorHex222222.value

fun getColorHexE7AC5F(): Int = colorHexE7AC5F.value
