/*
 * Signs in, opens the comments of recipe 100001, and taps the report control in one comment's row.
 * It then answers two list dialogs and checks both the toast and the line StubServer writes to its
 * log.
 */
package com.selrolix.dalsaren.profile

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.notes.clickInRow
import com.selrolix.dalsaren.notes.comments
import com.selrolix.dalsaren.notes.openComments
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Reporting another user's comment: the comment's "举报" menu, a reason, and the report reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun aReportedCommentReachesTheServerWithItsReason() {
        StubServer.login("13800000081")
        val dialog = openComments("100001")
        assertTrue(waitUntil { "糖放多少合适？" in comments(dialog) })
        // The comment's id is read from the adapter's data so that the expected log line can name
        // it.
        val comment = dialog.adapter.data.filterIsInstance<ParentCommentNode>().first { it.data.text == "糖放多少合适？" }.data.id
        clickInRow(dialog, { it is ParentCommentNode && it.data.text == "糖放多少合适？" }, R.id.tv_report_comment)
        // Picks the first item of the dialog that the report tap opens. A second dialog then lists
        // the reasons.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // The reasons: "广告或垃圾信息" is the first.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("感谢你的举报"))
        val line = "report of recipe_comment $comment by ${UserRegistry2.id}: spam"
        // The report travels over the network, so the log is polled until the line with the
        // comment id, the signed-in user's id and spam appears.
        assertTrue(waitUntil { StubServer.smsLog.readText().contains(line) })
    }
}
