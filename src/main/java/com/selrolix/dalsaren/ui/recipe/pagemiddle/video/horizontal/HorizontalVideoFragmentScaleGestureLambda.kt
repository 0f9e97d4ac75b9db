/*
 * Forwards a scale-gesture flag to EventBus subscribers by wrapping it in a
 * LanfanPlayerViewScaleGestureEvent.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.LanfanPlayerViewScaleGestureEvent

object HorizontalVideoFragmentScaleGestureLambda : (Boolean) -> Unit {

    override fun invoke(opt: Boolean) {
        EventBus.get().postEvent(LanfanPlayerViewScaleGestureEvent(opt))
    }
}
