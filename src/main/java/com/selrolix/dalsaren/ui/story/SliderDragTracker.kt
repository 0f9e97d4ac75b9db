/*
 * Callback that records a slider drag only when slide animation is enabled.
 */
package com.selrolix.dalsaren.ui.story

import com.selrolix.dalsaren.util.TrackUtil

internal object SliderDragTracker : (Boolean) -> Unit {
    override fun invoke(enableSlideAnimation: Boolean) {
        if (enableSlideAnimation) {
            TrackUtil.trackSliderDrag()
        }
    }
}
