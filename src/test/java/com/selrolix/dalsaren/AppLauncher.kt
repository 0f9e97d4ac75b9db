package com.selrolix.dalsaren

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selrolix.dalsaren.ui.dialog.AgreementBtoFragment
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.home.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Opens the app from its launcher the way a user does: splash, the agreement, then home. */
object AppLauncher {
    fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName("com.selrolix.dalsaren", SplashActivity::class.java.name)

    /** Returns the intent that the splash screen starts once the user agrees. */
    fun agreeOnSplash(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = splash.supportFragmentManager.findFragmentByTag("showPrivacyAgreement") as AgreementBtoFragment?
        dialog?.requireView()?.findViewById<View>(R.id.button_agree)?.performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(splash).nextStartedActivity
    }

    fun openHome(intent: Intent = agreeOnSplash() ?: error("the splash screen started nothing")): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return home
    }

    /** The texts that the shown views hold, in layout order. */
    fun screenText(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { screenText(g.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }
}
