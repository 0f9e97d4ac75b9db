/*
 * Feeds a ValueAnimator's Float value into the indicator as its progress on each frame, then logs
 * and invalidates it so it redraws.
 */
package app.anim

import android.animation.ValueAnimator
import android.util.Log
import com.selrolix.dalsaren.ui.infrastructure.ChunchunIndicator

class ChunchunIndicatorListener(private val indicator: ChunchunIndicator) : ValueAnimator
    .AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // This is saved before progress is overwritten, so the indicator keeps the previous
        // frame's value.
        indicator.lastProgress = indicator.progress
        indicator.progress = animation.animatedValue as Float
        Log.d("ChunchunIndicator",
            "mLastProgress = ${indicator.lastProgress} ,mProgress = ${indicator.progress}"
        )
        indicator.invalidate()
    }
}
