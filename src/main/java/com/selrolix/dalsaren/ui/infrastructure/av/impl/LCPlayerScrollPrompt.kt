/*
 * Shows a bottom-centred prompt view inside the control root while the playback controls are
 * hidden, and removes it when they become visible. The prompt is found again by its view tag, and
 * tapping it runs the clickText callback.
 */
package com.selrolix.dalsaren.ui.infrastructure.av.impl

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCControlVisibilityListener

class LCPlayerScrollPrompt(
    private val clickText: () -> Unit = {}
) : ILCControlVisibilityListener {

    companion object {
        const val LC_SCROLL_PROMPT_VIEW_TAG = "lc_scroll_prompt_view"
    }

    override fun onControlVisibilityChanged(toVisibility: Int, rootView: ViewGroup) {
        if (toVisibility == View.VISIBLE) {
            // Removes the first view carrying the tag; each hidden event adds a new prompt.
            rootView.removeView(rootView.findViewWithTag(LC_SCROLL_PROMPT_VIEW_TAG))
        } else {
            // Inflated without attaching, so it can be added below with its own layout params.
            val view = LayoutInflater.from(rootView.context).inflate(R.layout.lc_play_control_suspense, rootView, false)
            view.setOnClickListener {
                clickText()
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // Gravity is applied only when rootView is a FrameLayout.
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            view.tag = LC_SCROLL_PROMPT_VIEW_TAG
            rootView.addView(view, params)
        }
    }
}
