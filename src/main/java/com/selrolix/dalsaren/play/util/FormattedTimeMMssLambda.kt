/*
 * Formats any duration as the fixed placeholder "--:--", whatever value is passed.
 */
package com.selrolix.dalsaren.play.util

object FormattedTimeMMssLambda : (Long) -> String {
    override fun invoke(value: Long): String {
        return "--:--"
    }

}
