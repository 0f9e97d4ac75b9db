/*
 * Applies a pair of activity transition animations picked by an integer type. When the observed
 * lifecycle reaches ON_CREATE, the enter pair is applied; on ON_PAUSE, the exit pair is applied.
 * Both go through overridePendingTransition on the activity passed in, using the type given at
 * construction. A type that matches none of the four constants falls through both when blocks and
 * leaves the transition untouched.
 */
package com.selrolix.dalsaren.ui.ext

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selrolix.dalsaren.R

class TransitionAnimObserver constructor(val activity: Activity, val animType: Int) : LifecycleObserver {

    companion object {
        const val ANIM_NONE = 0 //无动画
        const val ANIM_VERTICALLY = 1 //竖向动画
        const val ANIM_HORIZONTALLY = 2 //横向动画
        const val ANIM_AlPHA = 3 //渐变动画
    }

    /**
     * Each branch passes an enter and an exit animation resource; ANIM_NONE and ANIM_AlPHA give
     * the same stable pair on entry.
     */
    fun playEnterAnimation(type: Int) {
        when (type) {
            ANIM_NONE -> {
                activity.overridePendingTransition(R.anim.stable, R.anim.stable);
            }
            ANIM_VERTICALLY -> {
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
            }
            ANIM_HORIZONTALLY -> {
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.stable);
            }
            ANIM_AlPHA -> {
                activity.overridePendingTransition(R.anim.stable, R.anim.stable);
            }
        }
    }

    /**
     * Mirrors playEnterAnimation, but ANIM_VERTICALLY and ANIM_HORIZONTALLY leave through
     * different resources than they entered with.
     */
    fun playExitAnimation(type: Int) {
        when (type) {
            ANIM_NONE -> {
                activity.overridePendingTransition(R.anim.stable, R.anim.stable);
            }
            ANIM_VERTICALLY -> {
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_up);
            }
            ANIM_HORIZONTALLY -> {
                activity.overridePendingTransition(R.anim.stable, R.anim.slide_out_top);
            }
            ANIM_AlPHA -> {
                activity.overridePendingTransition(R.anim.stable, R.anim.slide_out_top);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        playEnterAnimation(animType)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onDestory() {
        playExitAnimation(animType)
    }
}
