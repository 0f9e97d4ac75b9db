package com.selrolix.dalsaren.report

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.notes.photo
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.profile.waitUntil
import com.selrolix.dalsaren.ui.user.report.ReportActivity
import com.selrolix.dalsaren.ui.user.report.ReportTargetType
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The report page: a reason picked from the server's list, a description and a photo still uploading, and the report reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ReportPageTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }


    @Test
    fun aReportWithReasonTextAndPictureReachesTheServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (page, tags) = openReportPage()
        tags.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        page.findViewById<EditText>(R.id.report_edit_text).setText("图片是别人的")
        // The server answers uploads slowly, so the photo still uploads when the report is sent.
        StubServer.post("upload/delay", "seconds=1")
        // The add tile opens the gallery; the user picks a photo, which shows beside the add tile and uploads.
        val pictures = page.findViewById<RecyclerView>(R.id.report_gallery_view)
        assertTrue(waitUntil { pictures.findViewHolderForAdapterPosition(0) != null })
        pictures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNotNull(shadowOf(page).nextStartedActivity)
        PictureSelectionConfig.listener.onResult(mutableListOf(photo("a.jpg", 640, 480)))
        assertTrue(waitUntil { pictures.adapter?.itemCount == 2 })
        // Sent while the photo uploads: the send uploads it again.
        assertTrue(page.viewModel.getServerIdents().isEmpty())
        page.findViewById<View>(R.id.report_button).performClick()
        val line = "report of 1 5001 by ${UserRegistry2.id}: 盗图或抄袭 | 图片是别人的 [upload-"
        assertTrue(waitUntil { StubServer.smsLog.readText().contains(line) })
        assertTrue(waitUntil { page.isFinishing })
    }
}

/** Opens the report page of note 5001 as its callers do and waits for the reasons the server lists. */
fun openReportPage(): Pair<ReportActivity, RecyclerView> {
    val home = AppLauncher.openHome()
    StubServer.login("13900000002")
    ReportActivity.launch(home, 5001, ReportTargetType.NOTE)
    val page = Robolectric.buildActivity(ReportActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    val tags = page.findViewById<RecyclerView>(R.id.report_recycler_view)
    assertTrue(waitUntil { tags.findViewHolderForAdapterPosition(3) != null })
    // The send button ignores taps within a moment of the clock's start (a debounce); a user reads first.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    return page to tags
}
