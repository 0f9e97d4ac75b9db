/*
 * A mutable four-sided margin. reset() zeroes every side so the same instance can be reused.
 */
package com.selrolix.dalsaren.ui.video.config

data class MarginData(
    var left: Int = 0,
    var top: Int = 0,
    var right: Int = 0,
    var bottom: Int = 0
){
    fun reset() {
        left = 0
        top = 0
        right = 0
        bottom = 0
    }
}
