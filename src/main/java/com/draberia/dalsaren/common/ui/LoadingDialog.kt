/*
 * A dialog holding a light-gray indeterminate spinner centered in a FrameLayout, with a
 * transparent status bar and navigation bar. When the dialog is created, the status-bar icon style
 * is set from the global dark-mode flag.
 */
package com.draberia.dalsaren.common.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.draberia.dalsaren.common.util.setTintColor
import com.selrolix.dalsaren.common.R

class LoadingDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    /**
     * Onto a dialog not yet created, this value is replaced by the one onCreate sets when the
     * dialog is first shown.
     */
    fun setStatusBarLight(light: Boolean) {
        window?.setLightStatusBar(light)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setStatusBarTransparent(true)
        window?.navigationBarColor = Color.TRANSPARENT
        // Light status bar (dark icons) only when dark mode is off.
        window?.setLightStatusBar(!DarkModelUtil.instance.isDarkMode())
        val container = FrameLayout(context)
        val pb = ProgressBar(container.context).apply {
            // Only the indeterminate drawable is tinted, which is the one a default ProgressBar
            // shows as its spinner.
            indeterminateDrawable.setTintColor(Color.LTGRAY)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        container.addView(pb)
        setContentView(container)
    }
}
