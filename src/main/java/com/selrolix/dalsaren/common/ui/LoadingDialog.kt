/*
 * Builds, in code, a dialog on the DialogTheme style that shows only a centered light-gray
 * indeterminate spinner. The status bar is made translucent, with its icon style chosen by dark
 * mode. The view is created in onCreate, which runs when the dialog is first shown.
 */
package com.selrolix.dalsaren.common.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.selrolix.dalsaren.common.R
import com.selrolix.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.common.util.setTranslucentStatusBar
import com.selrolix.dalsaren.common.util.tint

class LoadingDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    /**
     * The inner call takes two arguments, so it resolves to the imported helper rather than
     * recursing. A value set before the first show is overwritten in onCreate.
     */
    fun setLightStatusBar(useLight: Boolean) {
        window?.let { setLightStatusBar(it, useLight) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { setTranslucentStatusBar(it, true) }
        // Light status bar mode applies only when dark mode is off.
        window?.let { setLightStatusBar(it, !DarkModelUtil.isDarkModeEnabled()) }
        val container = FrameLayout(context)

        val progressBar = ProgressBar(container.context).apply {
            indeterminateDrawable.tint(Color.LTGRAY)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        container.addView(progressBar)
        setContentView(container)
    }

}
