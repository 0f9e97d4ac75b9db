/*
 * Slides the view's leftPosition between leftEdge and rightEdge as a ValueAnimator runs, in a
 * direction set by whether toggle is checked, then requests layout and redraw.
 */
package app.anim

import android.animation.ValueAnimator
import com.selrolix.dalsaren.ui.infrastructure.SpringTextView

class SpringTextViewListener(private val springTextView: SpringTextView) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val cur = animation.animatedValue as Float
        if (springTextView.toggle.isChecked) {
            // When checked, with leftEdge 0, rightEdge 100 and cur 0.25, the result is 25, moving
            // rightward as cur grows.
            springTextView.leftPosition =
                (springTextView.leftEdge + (springTextView.rightEdge - springTextView.leftEdge) * cur).toInt()
        } else {
            // When unchecked, the same numbers give 100 - 25 = 75, moving leftward.
            springTextView.leftPosition =
                (springTextView.rightEdge - (springTextView.rightEdge - springTextView.leftEdge) * cur).toInt()
        }
        springTextView.requestLayout()
        springTextView.invalidate()
    }
}
