/*
 * An immutable event that carries one scaling flag, read through isScaling.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

/** 进入或者退出缩放手势状态事件 */
class LanfanPlayerViewScaleGestureEvent(
    private val scaling: Boolean
) {
    fun isScaling(): Boolean {
        return scaling
    }
}
