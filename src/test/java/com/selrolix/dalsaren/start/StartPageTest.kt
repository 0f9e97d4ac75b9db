/*
 * Checks the first launch. The start page must start HomeActivity and finish itself, and home must
 * hold back its first tab behind the agreement dialog until agree is tapped. The started intent is
 * read through Robolectric's shadow, home is built from that intent, and the dialog is reached
 * through ShadowDialog.
 */
package com.selrolix.dalsaren.start

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.dialog.AgreementDialog
import com.selrolix.dalsaren.ui.main.StartPageActivity
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartPageTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun startPageOpensHomeWhichAsksForTheAgreementOnFirstLaunch() {
        val start = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        val next = shadowOf(start).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(start.isFinishing) // back from home leaves the app, not an empty start page
        // First launch without the splash screen: home shows its own agreement before any tab.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        // No fragment tagged 0 may exist before the user agrees; after the tap and an idle, it
        // must exist.
        assertNull(home.supportFragmentManager.findFragmentByTag("0"))
        // The cast throws unless the latest dialog is the AgreementDialog.
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        dialog.findViewById<android.view.View>(R.id.agree).performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("0"))
    }
}
