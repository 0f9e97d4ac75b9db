package com.selrolix.dalsaren.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.base.ControllerInitializer
import app.base2.MaybeShowControllerMethod
import app.base2.NoOpBooleanConsumer
import app.base2.NoOpBooleanConsumerB
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import java.lang.reflect.Method

class LanfanPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {
    var onControllerVisible: (Boolean) -> Unit = NoOpBooleanConsumerB

    /**
     * NONE skips locking, so both lazies must be read from one thread only.
     */
    val lcontroller: PlayerControlView by lazy(LazyThreadSafetyMode.NONE, ControllerInitializer(this))
    private val maybeShowControllerFun: Method by lazy(LazyThreadSafetyMode.NONE, MaybeShowControllerMethod)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener set earlier so a detached view no longer holds or calls it.
        onControllerVisible = NoOpBooleanConsumer
    }

    override fun performClick() = super.performClick()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves every touch unconsumed, so it passes to parent views and the base
        // view's touch handling is bypassed.
        return false
    }
}
