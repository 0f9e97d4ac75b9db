/*
 * Animates a vertical offset between the pixel value of -55dp and 0 over 300 ms, passing each
 * frame's value, with this instance, to the listener given at construction. show and hide each
 * build their own animator on first use and reuse it afterwards, and cancelAnimators stops both.
 * setLayoutBottomMargin separately pins a layout to the bottom of a LinearLayoutCompat with a
 * given margin.
 */
package com.selrolix.dalsaren.ui.main.collect

import android.animation.ValueAnimator
import android.view.Gravity
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat

import com.selrolix.dalsaren.common.DimensionUtil

class CollectTabAnimatorUseCase(
    private val offsetListener:
        ((useCase : CollectTabAnimatorUseCase,offset: Int) -> Unit)
) {


    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    fun setLayoutBottomMargin(layout: FrameLayout, bottomMargin: Int) {
        // The cast throws if the layout's params are not LinearLayoutCompat.LayoutParams.
        val layoutParams = layout.layoutParams as LinearLayoutCompat.LayoutParams
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.bottomMargin = bottomMargin
        layout.layoutParams = layoutParams
    }

    /**
     * show does not cancel a running hide, so both animators can report offsets at once.
     */
    fun show(){
        prepareShowAnimator()
        showAnimator?.start()
    }

    private fun prepareShowAnimator(){
        if (showAnimator == null){
            // Counts up from the negative offset to 0.
            showAnimator = ValueAnimator.ofInt(DimensionUtil.dpToPxInt(-55),0).apply {
                addUpdateListener {
                    notifyShowOffset(it)
                }
                duration = 300
            }
        }
    }

    private fun notifyShowOffset(animator: ValueAnimator){
        offsetListener(this,animator.animatedValue as Int)
    }

    private fun prepareHideAnimator(){
        if (hideAnimator == null){
            // Mirrors the show animator, counting down from 0 to the negative offset.
            hideAnimator = ValueAnimator.ofInt(0,DimensionUtil.dpToPxInt(-55)).apply {
                addUpdateListener {
                    notifyHideOffset(it)
                }
                duration = 300
            }
        }
    }

    private fun notifyHideOffset(animator: ValueAnimator){
        offsetListener(this,animator.animatedValue as Int)
    }

    fun hide(){
        prepareHideAnimator()
        hideAnimator?.start()
    }

    /**
     * Safe to call before show or hide, since an animator that was never built is skipped.
     */
    fun cancelAnimators(){
        showAnimator?.cancel()
        hideAnimator?.cancel()
    }

}
