/*
 * Produces a new VideoSpeedGestureCase on each invocation, typed only as Any.
 */
package com.selrolix.dalsaren.ui.story

import com.selrolix.dalsaren.ui.video.usecase.VideoSpeedGestureCase

class SpeedGestureLazyLoad : Function0<Any> {
    override fun invoke(): Any {
        return VideoSpeedGestureCase()
    }
}
