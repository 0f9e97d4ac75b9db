/*
 * A Material bottom sheet dialog pinned to one height: after the dialog is created, fixedHeight
 * becomes both the sheet behavior's peek height and the window height, with the window anchored to
 * the bottom. A value of zero or less leaves both at their defaults. The velocity tracker is
 * cleared whenever the dialog is cancelled.
 */
package com.selrolix.dalsaren.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FixedHeightBottomSheetDialog(
        context: Context,
        theme: Int,
        val fixedHeight: Int,
        objBlack: (() -> Unit)? = null,
) : BottomSheetDialog(context, theme) {
    val velocityTracker by lazy { VelocityTracker.obtain() }

    fun setPeekHeight(peekHeight: Int) {
        // A zero or negative height is ignored, so the behavior keeps its own default peek height.
        if (peekHeight <= 0) {
            return
        }
        // Does nothing if the sheet view cannot be found in the window yet.
        findBottomSheetBehavior()?.also { behavior ->
            behavior.peekHeight = peekHeight
        }
    }

    fun applyWindowHeight(height: Int) {
        if (height <= 0) {
            return
        }
        // Full width and the given height in pixels; bottom gravity keeps the shorter window
        // against the screen bottom.
        window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
        )
        window?.setGravity(Gravity.BOTTOM)
    }

    fun findBottomSheetBehavior(): BottomSheetBehavior<View>? {
        // R here is Material's R, whose design_bottom_sheet id marks the sheet container inside
        // BottomSheetDialog's layout.
        val view = window?.findViewById<View>(R.id.design_bottom_sheet)
        return if (view != null) BottomSheetBehavior.from(view) else null
    }

    override fun cancel() {
        velocityTracker.clear()
        super.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the sheet view and window exist when the height is
        // applied.
        setPeekHeight(fixedHeight)
        applyWindowHeight(fixedHeight)
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }
}
