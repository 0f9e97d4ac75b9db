/*
 * Cuts a decimal string to at most scale fraction digits and drops a fraction that is all zeros.
 */
package com.selrolix.dalsaren.common.util

import java.math.BigDecimal

object NumberUtils {

    fun formatDecimal(
        valueStr: String,
        scale: Int = 1,
        roundingMode: Int = BigDecimal.ROUND_DOWN
    ): String {
        // A string without a dot comes back unchanged. Any parse failure returns an empty string.
        return try {
            var format = valueStr
            if (valueStr.contains(".")) {
                val split = valueStr.split(".")
                if (split.lastOrNull() != null) {
                    // With scale 1 and ROUND_DOWN, "3.14159" becomes "3.1", and "5.04" becomes
                    // "5.0" and then "5". "2.00" with scale 2 is not rescaled and becomes "2".
                    if (split.last().length > scale) {
                        format = BigDecimal(valueStr).setScale(scale, roundingMode).toString()
                        if (format.contains(".")) {
                            val split1 = format.split(".")
                            format = if (split1.last().toInt() == 0) split1.first() else format
                        }
                    } else {
                        format = if (split.last().toInt() == 0) split.first() else format
                    }
                }
            }
            format
        } catch (e: Exception) {
            ""
        }
    }
}
