/*
 * Converts dp to pixels with TypedValue.applyDimension, using system display metrics unless a
 * Context is given. Many aliases route to three extension functions, and integer results truncate
 * the float. It also formats counts, writing values above 10000 in units of 万 with one rounded
 * decimal.
 */
package com.selrolix.dalsaren.common

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import java.math.BigDecimal
import java.math.RoundingMode

object DimensionUtil {

    fun Number.dpToPx(): Int {
        // toInt truncates: 1.5 dp at density 2.625 gives 3.9375 px, returned as 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    @JvmName("numberDpToPxFloat")
    fun Number.dpToPxFloat(): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
    }

    fun Number.dpToPxFloat(context: Context): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics)
    }

    /** Call forms used across the app: `DimensionUtil.dpToPxInt(12)`, `DimensionUtil.dpToPxFloat(12)`, … */
    fun dpToPxInt(value: Number): Int = value.dpToPx()

    fun dp(value: Number): Int = value.dpToPx()

    fun dpOf(value: Number): Int = value.dpToPx()

    fun decimalDpToPx(value: Number): Int = value.dpToPx()

    @JvmName("dpToPxOf")
    fun dpToPx(value: Number): Int = value.dpToPx()

    fun dpToPx(value: Number, context: Context): Float = value.dpToPxFloat(context)

    fun dpToPxWithContext(value: Number, context: Context): Float = value.dpToPxFloat(context)

    fun dp2px(value: Number): Int = value.dpToPx()

    fun dp2px(value: Number, context: Context): Float = value.dpToPxFloat(context)

    @JvmStatic
    fun dpToPxFloat(value: Number): Float = value.dpToPxFloat()

    fun dpFloat(value: Number): Float = value.dpToPxFloat()

    fun dpF(value: Number): Float = value.dpToPxFloat()

    fun dpToPxF(value: Number): Float = value.dpToPxFloat()

    fun dpToPxD(value: Number): Int = value.dpToPx()

    @JvmName("formatCountOf")
    fun formatCount(num: Number, plain: Boolean = false): String = num.formatCount(plain)

    fun Number.formatCount(plain: Boolean = false): String {
        // Zero, including any value that truncates to zero such as 0.5, gives empty text unless
        // plain is set.
        if (this.toInt() == 0) {
            return if (plain) "0" else ""
        }

        val count =  if (this.toLong() > 10000) {
            // Example: 12345 / 10000 rounds HALF_UP to 1.2, giving 1.2万; 20000 gives 2.0, trimmed
            // to 2万. Exactly 10000 is not above the limit and stays 10000.
            var temp = BigDecimal(this.toString()).divide(BigDecimal(10000), 1, RoundingMode.HALF_UP).toString()
            if (temp.contains(".0")) {
                val split = temp.split(".")
                if (split.size == 2 && split[1] == "0") {
                    temp = split.first()
                }
            }
            "${temp}万"
        } else {
            this.toString()
        }
        return count
    }
}
