/*
 * Bottom sheet dialog that sets its window height and its collapsed peek height to one fixed pixel
 * value in onCreate, after super.onCreate has built the sheet views.
 */
package com.selrolix.dalsaren.ui.base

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
    private val fixedHeight: Int
) : BottomSheetDialog(context, theme) {

    /**
     * Finds the Material design_bottom_sheet view in the window and returns its behavior, or null
     * if the view is absent.
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<View>? {
        return window?.findViewById<View?>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it)
        }
    }

    private val mVelocityTracker by lazy {
        VelocityTracker.obtain()
    }

    @Override
    override fun cancel() {
        mVelocityTracker.clear()
        super.cancel()
    }

    /**
     * A height that is not positive leaves the window layout untouched; otherwise the window fills
     * the width and is pinned to the bottom.
     */
    private fun setMaxHeight(maxHeight: Int) {
        if (maxHeight <= 0) {
            return
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
        window?.setGravity(Gravity.BOTTOM)
    }

    private fun setPeekHeight(peekHeight: Int) {
        if (peekHeight <= 0) {
            return
        }
        getBottomSheetBehavior()?.setPeekHeight(peekHeight)
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both heights use fixedHeight, so the sheet opens at the full window height.
        setPeekHeight(fixedHeight)
        setMaxHeight(fixedHeight)
    }

    @Override
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }
}
