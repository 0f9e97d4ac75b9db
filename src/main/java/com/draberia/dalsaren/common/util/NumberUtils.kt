/*
 * Trims a decimal string for display: text without a point comes back as is, numbers whose integer
 * part has more digits than scale are cut to scale decimals through BigDecimal, and a zero integer
 * part is dropped so only the fraction digits remain; unparsable input yields an empty string.
 */
package com.draberia.dalsaren.common.util

import java.math.BigDecimal

object NumberUtils {

    /**
     * 整数部分位数大于 scale 时按 scale 位小数取舍；整数部分为 0 时只返回小数点后的部分；出错时返回空串
     */
    fun formatDecimal(number: String, scale: Int = 1, roundingMode: Int = BigDecimal.ROUND_DOWN): String {
        try {
            if (!number.contains('.')) {
                return number
            }

            val split = number.split('.')
            val integerPart = split.firstOrNull()
            // With scale 1, "123.456" has three integer digits and becomes "123.4" under
            // ROUND_DOWN, while "5.678" has one digit, skips the rounding and comes back
            // unchanged; "0.56" also skips it and returns "56".
            if (integerPart != null && integerPart.length > scale) {
                var string = BigDecimal(number).setScale(scale, roundingMode).toString()
                if (string.contains('.')) {
                    val stringSplit = string.split('.')
                    val firstSplit = stringSplit.first()
                    if (Integer.parseInt(firstSplit) == 0) {
                        string = stringSplit.last()
                    }
                }
                return string
            } else {
                val last = split.first()
                if (Integer.parseInt(last) == 0) {
                    return split.last()
                }
                return number
            }
        } catch (ex: Exception) {
            return ""
        }
    }
}
