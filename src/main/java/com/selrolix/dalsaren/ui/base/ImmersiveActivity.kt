/*
 * Activity base that switches the window to full-screen layout with light status bar content.
 * Callers can make that content dark through darkStatusBarContent.
 */
package com.selrolix.dalsaren.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.draberia.dalsaren.common.util.setLayoutFullScreen
import com.draberia.dalsaren.common.util.setStatusBarContentDark
import com.selrolix.dalsaren.base.BaseActivity

abstract class ImmersiveActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayoutFullScreen(true)
        window.setStatusBarContentDark(false)
    }

    /**
     * After the base class handles a mode change, the window background is reset to transparent.
     */
    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    var darkStatusBarContent: Boolean = false
        set(value) {
            field = value
            window.setStatusBarContentDark(value)
        }
}
