/*
 * Sets an activity's transition animations by observing its lifecycle. It applies an enter pair on
 * ON_CREATE and an exit pair on ON_PAUSE, both picked by the animType constant given at
 * construction. Nothing happens unless the observer is added to the activity's Lifecycle. Each
 * overridePendingTransition call sets the enter animation for the incoming activity and the exit
 * animation for the outgoing one. A value outside the four constants matches no branch, so the
 * system default transitions stay in place.
 */
package com.selrolix.dalsaren.ui.base

import android.app.Activity
import androidx.annotation.IntDef
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selrolix.dalsaren.R

/** 默认右侧滑入 */
class TransitionAnimObserver constructor(private val activity: Activity,
                                         @AnimType private val animType: Int = SLIDE_FROM_RIGHT) :
    LifecycleObserver {
    /**
     * SOURCE retention means the restriction is checked only by tooling; at runtime any Int is
     * accepted.
     */
    @IntDef(EMPTY, SLIDE_FROM_RIGHT, SLIDE_FROM_BOTTOM, VIDEO_DRAG)
    @Retention(AnnotationRetention.SOURCE)
    annotation class AnimType

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        initAnimOnCreate(animType)
    }

    /** 在 ON_PAUSE 时设置退出动效 */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onDestory() {
        // This fires on every pause, not only when finishing, so the exit pair is set again each
        // time the activity pauses.
        initAnimOnDestory(animType)
    }

    /** 进入动效 */
    private fun initAnimOnCreate(animType: Int) {
        // For example, SLIDE_FROM_RIGHT brings this activity in with slide_in_from_right and moves
        // the previous one with slide_out_from_right. EMPTY and VIDEO_DRAG share the same default
        // pair.
        when (animType) {
            EMPTY -> {
                activity.overridePendingTransition(R.anim.anim_default_exit, R.anim.anim_default_exit)
            }
            SLIDE_FROM_RIGHT -> {
                activity.overridePendingTransition(R.anim.slide_in_from_right,
                                                   R.anim.slide_out_from_right)
            }
            SLIDE_FROM_BOTTOM -> {
                activity.overridePendingTransition(R.anim.from_bottom_enter_animation,
                                                   R.anim.anim_default_exit)
            }
            VIDEO_DRAG -> {
                activity.overridePendingTransition(R.anim.anim_default_exit, R.anim.anim_default_exit)
            }
        }
    }

    /** 退出动效 */
    private fun initAnimOnDestory(animType: Int) {
        // Unlike on entry, VIDEO_DRAG matches SLIDE_FROM_BOTTOM here, leaving with
        // to_bottom_exit_animation.
        when (animType) {
            EMPTY -> {
                activity.overridePendingTransition(R.anim.anim_default_exit, R.anim.anim_default_exit)
            }
            SLIDE_FROM_RIGHT -> {
                activity.overridePendingTransition(R.anim.slide_in_to_right, R.anim.slide_out_to_right)
            }
            SLIDE_FROM_BOTTOM -> {
                activity.overridePendingTransition(R.anim.anim_default_exit,
                                                   R.anim.to_bottom_exit_animation)
            }
            VIDEO_DRAG -> {
                activity.overridePendingTransition(R.anim.anim_default_exit,
                                                   R.anim.to_bottom_exit_animation)
            }
        }
    }

    /**
     * These values, 0 to 3, are the only ones AnimType accepts, and both when blocks branch on
     * them.
     */
    companion object {
        /** 默认动效 */
        const val EMPTY = 0

        /** 右侧移入 */
        const val SLIDE_FROM_RIGHT = 1

        /** 底部移动 */
        const val SLIDE_FROM_BOTTOM = 2

        /** 视频拖拽动效 */
        const val VIDEO_DRAG = 3
    }
}
