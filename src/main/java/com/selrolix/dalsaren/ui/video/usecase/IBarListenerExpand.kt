/*
 * Default methods that style a fragment's window bars: the status bar becomes transparent with
 * light or dark content, and the navigation bar gets a matching color. updateNavigationBar chooses
 * between the two by DarkModelUtil's dark-mode flag.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.lcactionbar.R

interface IBarListenerExpand {
    /**
     * requireActivity throws if the fragment is not attached. The color is a resource id resolved
     * through AOSPUtils.getColor, and it defaults to the library's colorPrimary.
     */
    fun darkNavigationBar(fragment: Fragment, @ColorRes color: Int = R.color.colorPrimary) {
        fragment.requireActivity().window.apply {
            setLightStatusBar(false)
            navigationBarColor = AOSPUtils.getColor(color)
            statusBarColor = Color.TRANSPARENT
        }
    }

    fun lightNavigationBar(fragment: Fragment) {
        fragment.requireActivity().window.apply {
            setLightStatusBar(true)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.WHITE
        }
    }

    fun updateNavigationBar(fragment: Fragment) {
        if (DarkModelUtil.instance.isDarkMode()) {
            darkNavigationBar(fragment)
        } else {
            lightNavigationBar(fragment)
        }
    }
}
