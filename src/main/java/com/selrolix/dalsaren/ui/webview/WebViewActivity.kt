/*
 * Hosts a WebFragmentViewFragment in R.id.container and sets it up from the intent extras that
 * createIntent writes. Back presses go first to the newest fragment if it implements
 * BackKeyInterceptor. Dark mode changes always apply a light, white window. The share API is
 * released when the activity is destroyed.
 */
package com.selrolix.dalsaren.ui.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.model.listener.BackKeyInterceptor

class WebViewActivity : BaseActivity() {

    companion object {
        /**
         * These extra keys must match the ones onCreate reads: "url", "title" and "screen".
         */
        fun createIntent(
            context: Context,
            url: String,
            title: String = "",
            screen: Boolean = false
        ): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                putExtra("screen", screen)
            }
        }
    }

    override fun onBackPressed() {
        // The last fragment in the manager's list is taken as the topmost one.
        val topMostFragment = supportFragmentManager.fragments.last()
        // The activity handles back only when that fragment is not an interceptor or its
        // intercept() returns false.
        if (topMostFragment !is BackKeyInterceptor || !topMostFragment.intercept()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // A missing "url" extra is passed on as null, while title and screen fall back to "" and
        // false.
        val url = intent?.getStringExtra("url")
        val title = intent?.getStringExtra("title") ?: ""
        val screen = intent?.getBooleanExtra("screen", false) ?: false
        // This replace runs on every onCreate, including after recreation, so a new fragment
        // replaces any restored one.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                WebFragmentViewFragment.newInstance(
                    url,
                    title,
                    screen,
                    true
                )
            )
            .commit()
    }

    /**
     * The darkMode value is not read, so each call sets the same white, light-status-bar window.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        setTheme(R.style.Theme_Comparer_Base)
        window.setStatusBarTransparent(false)
        window.setLightStatusBar(true)
        window.statusBarColor = Color.WHITE
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    override fun onDestroy() {
        super.onDestroy()
        val share = UMShareAPI.get(this)
        share.release()
    }
}
