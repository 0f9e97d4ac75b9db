/*
 * Shows the launch screen as a full-screen placeholder drawn edge to edge, then shows either a
 * privacy agreement dialog or a splash ad overlay, and finally opens HomeActivity. While the
 * agreement is pending, initialization waits until the user agrees in the dialog, which then goes
 * straight home. Otherwise AppInitializer runs at once and SplashAdOverlayController plays inside
 * the root layout. The resumed flag is shared by the ad's onFinished callback, onResume and
 * onPause, so home opens only while the activity is in the foreground. The navigating flag in
 * openHome allows only one start of HomeActivity.
 */
package com.selrolix.dalsaren.ui.main.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.io.engine.Policy
import com.selrolix.dalsaren.ui.dialog.AgreementBtoFragment
import com.selrolix.dalsaren.ui.dialog.AgreementDialogArgs
import unnamed.AppInitializer
import unnamed.PrivacyAgreementPrefs

class SplashActivity : FragmentActivity() {
    /**
     * True while in the foreground; onFinished also sets it while the activity is paused, so the
     * next onResume takes the home branch.
     */
    private var resumed: Boolean = false

    /**
     * Set by the first openHome call so later callbacks cannot start HomeActivity a second time.
     */
    private var navigating: Boolean = false

    /**
     * Kept so onDestroy can release the overlay.
     */
    private var adOverlay: SplashAdOverlayController? = null

    private val placeholderView by lazy { SplashPlaceholderView(this) }
    private val rootLayout by lazy {
        FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            addView(placeholderView)
            // A clickable root consumes touches that no child handles.
            isClickable = true
            isFocusable = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launched again from the launcher while the task already exists.
        if (!isTaskRoot && intent?.action == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            // Finishing before any content is set leaves the existing task's screens in front.
            finish()
            return
        }

        // Draws behind the status and navigation bars; the transparent bar colors and the
        // systemUiVisibility flags below keep the placeholder covering the whole screen.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // Cutout mode exists only from API 28, so only there does content extend into the
        // short-edge cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        window.decorView.systemUiVisibility = (
                window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )

        setContentView(rootLayout)

        // While the agreement is pending, neither AppInitializer nor the ad runs, and the return
        // leaves the dialog as the only way forward.
        if (PrivacyAgreementPrefs.isAgreementPending()) {
            if (!isFinishing && !isDestroyed) {
                val isolate = Policy("2019-12-19 00:00:00", "https://m.app.example/post/7126/")
                val user = Policy("2019-12-19 00:00:00", "https://m.app.example/post/7127/")
                val args = AgreementDialogArgs(isolate, user)
                val dialog = AgreementBtoFragment()
                dialog.withArgs(args)
                // Clears the pending flag first so a later launch skips the dialog, then
                // initializes and opens home without showing an ad.
                dialog.onAgreedListener = {
                    PrivacyAgreementPrefs.setAgreementPending(false)
                    AppInitializer().initialize(this@SplashActivity)
                    openHome(privacyAccepted = true)
                }
                dialog.show(supportFragmentManager, "showPrivacyAgreement")
            }
            return
        }
        AppInitializer().initialize(this)

        // onShowStart hides the placeholder images and makes every background layer transparent,
        // so the ad drawn in the root layout is not covered.
        val controller = SplashAdOverlayController(
            activity = this,
            container = rootLayout,
            onShowStart = {
                placeholderView.centerImage.visibility = android.view.View.GONE
                placeholderView.bottomImage.visibility = android.view.View.GONE
                placeholderView.setBackgroundColor(Color.TRANSPARENT)
                rootLayout.setBackgroundColor(Color.TRANSPARENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            },
            onFinished = {
                if (!resumed) {
                    // The ad finished while the activity was paused; the flag makes the next
                    // onResume open home.
                    resumed = true
                } else {
                    // The ad finished in the foreground, so the activity goes home now.
                    openHome(privacyAccepted = false)
                }
            },
        )
        controller.start()
        adOverlay = controller
    }

    override fun onDestroy() {
        // Releases the overlay before the activity goes away and drops the reference.
        adOverlay?.destroy()
        adOverlay = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that an ad finishing in the background records its end instead of navigating.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // A true flag here means onFinished ran after onPause, so the else branch opens home.
        if (resumed) {
            if (!resumed) {
                resumed = true
            } else {
                openHome(privacyAccepted = false)
            }

            return
        }
        resumed = true
    }

    private fun openHome(privacyAccepted: Boolean) {
        if (navigating) return
        // Skips navigation once the activity is closing; navigating is set before startActivity,
        // so repeated calls return early.
        if (isFinishing || isDestroyed) return
        navigating = true

        val intent = HomeActivity.getStartIntent(this, -1)
        intent.putExtra("privacy_accepted_from_splash", privacyAccepted)
        startActivity(intent)
        finish()
        // Zero animation resources make the switch to home happen without a transition.
        overridePendingTransition(0, 0)
    }

    // Back navigation is disabled on the splash screen.
    override fun onBackPressed() {
    }
}
