package com.selrolix.dalsaren.ui.main.home

import android.view.MotionEvent
import android.view.View

// Consumes every touch so nothing beneath the loading view receives it.
object LoadingViewTouchBlocker : View.OnTouchListener {
    /**
     * Returns true for every event, even a null one, so each is treated as handled.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }
}
