/*
 * Base activity that lets content draw behind a transparent status bar. onCreate makes the bar
 * transparent with light styling off, the immersive property switches the light styling on and
 * off, and a dark-mode change resets the window background to transparent.
 */
package com.selrolix.dalsaren.common.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent

abstract class ImmersiveActivity : BaseActivity() {

    var immersive: Boolean = false
        /**
         * Assigning the property also applies it to the window's status bar styling; from Java the
         * setter is named assignImmersive.
         */
        @JvmName("assignImmersive") set(value) {
            field = value
            window.setLightStatusBar(value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setStatusBarTransparent(true)
        window.setLightStatusBar(false)
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
