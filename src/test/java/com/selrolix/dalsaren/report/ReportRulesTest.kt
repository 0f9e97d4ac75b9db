/*
 * Checks that the report page sends nothing until a reason is picked: text is typed and send is
 * tapped, yet neither the server's log nor the page's finishing may show it.
 */
package com.selrolix.dalsaren.report

import android.view.View
import android.widget.EditText
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.profile.waitUntil
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The report page's rule: a reason must be picked before anything is sent. */
@RunWith(RobolectricTestRunner::class)
class ReportRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun withoutAReasonNothingIsSent() {
        // Opens the signed-in page with its reasons listed, and taps none of them.
        val (page, _) = openReportPage()
        page.findViewById<EditText>(R.id.report_edit_text).setText("没有选原因")
        page.findViewById<View>(R.id.report_button).performClick()
        // waitUntil must come back false: within the given wait the text never reaches the log and
        // the page does not finish.
        assertFalse(waitUntil(5) { "没有选原因" in StubServer.smsLog.readText() || page.isFinishing })
    }
}
