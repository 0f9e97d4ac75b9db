/*
 * Hosts a single GalleryFragment full-screen, built lazily from the arguments carried by the
 * intent that createIntent packs. onCreate sets a transparent, non-light status bar and uses the
 * light palette's background for the navigation bar and the window. Clearing
 * followDarkStatusBarChange, together with the empty onDarkModeChanged, keeps those colours when
 * the system dark mode changes.
 */
package com.selrolix.dalsaren.ui.gallery

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.base.BaseContainerActivity
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.ui.ext.TransitionAnimObserver

class GalleryActivity : BaseContainerActivity() {

    private val argss: GalleryFragment.GalleryFragmentArgs by actArgs()

    /**
     * Lazy so that every getFragment call returns the same fragment instance.
     */
    private val fragment by lazy {
        GalleryFragment.newInstance(argss)
    }

    override fun getFragment(): Fragment {
        return fragment
    }

    override fun initTransitionAnim() {
        lifecycle.addObserver(TransitionAnimObserver(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        followDarkStatusBarChange = false
        window.setStatusBarTransparent(true)
        window.setLightStatusBar(false)
        window.setNavigationBarColor(lightColors.background)
        window.setBackgroundDrawable(ColorDrawable(lightColors.background))
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
    }

    companion object {
        fun createIntent(context: Context, args: GalleryFragment.GalleryFragmentArgs) =
            AOSPUtils.argument(Intent(context, GalleryActivity::class.java), args)
    }
}
