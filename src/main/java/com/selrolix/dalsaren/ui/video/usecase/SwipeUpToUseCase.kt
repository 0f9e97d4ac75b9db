/*
 * Switches a ViewSwitcher between child 0 and child 1 with fade animations: at once, after a
 * delay, or by watch type and the prime flag. initAnim must run first to store the switcher; until
 * then every call does nothing through the null-safe calls. A delayed switch is kept in action
 * until onDestroy removes it from the view.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ViewSwitcher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2

class SwipeUpToUseCase : DefaultLifecycleObserver, IUseCase {

    var viewSwitcher: ViewSwitcher? = null

    var action: Runnable? = null

    fun initAnim(context: Context, viewSwitcher: ViewSwitcher) {
        val animIn: Animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        val animOut: Animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        viewSwitcher.inAnimation = animIn
        viewSwitcher.outAnimation = animOut
        this.viewSwitcher = viewSwitcher
    }

    override fun onDestroy(owner: LifecycleOwner) {
        viewSwitcher?.removeCallbacks(action)
        action = null
        super.onDestroy(owner)
    }


    fun showSwipe() {
        if (viewSwitcher?.displayedChild != 0) {
            viewSwitcher?.displayedChild = 0
        }
    }

    fun showTag() {
        if (viewSwitcher?.displayedChild != 1) {
            viewSwitcher?.displayedChild = 1
        }
    }

    fun showTagDelay(time: Long = 5000, isCancelRunnable: Boolean = true) {
        // With the default flag, a pending or already-run action blocks any new schedule, because
        // action is cleared only here when the flag is false and in onDestroy. Passing false
        // cancels the old action and restarts the timer.
        if (isCancelRunnable && action != null) return
        viewSwitcher?.removeCallbacks(action)
        action = null
        action = Runnable {
            viewSwitcher?.displayedChild = 1
        }
        viewSwitcher?.postDelayed(action, time)
    }

    /**
     * Only watch type 2 changes the view: non-prime users get child 1 and prime users get child 0.
     * Any other type leaves the view as it is.
     */
    fun updateSwipe(watchType: Int) {
        if (watchType == 2 && !UserRegistry2.isPrime) {
            if (viewSwitcher?.displayedChild != 1) {
                viewSwitcher?.displayedChild = 1
                return
            }
        }
        if (watchType == 2 && UserRegistry2.isPrime) {
            if (viewSwitcher?.displayedChild != 0) {
                viewSwitcher?.displayedChild = 0
            }
        }
    }
}
