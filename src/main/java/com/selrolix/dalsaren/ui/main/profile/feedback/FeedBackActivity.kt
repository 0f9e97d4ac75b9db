package com.selrolix.dalsaren.ui.main.profile.feedback

import android.os.Bundle
import androidx.navigation.findNavController
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseActivity
import com.airbnb.mvrx.asMavericksArgs

/**
 * a simple app feedback interaction [FeedBackActivity].
 */
class FeedBackActivity : BaseActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb)
        // A missing extra gives -1, so it falls into the new-feedback graph just like 0 or
        // negative ids.
        val fbTicketId = intent.getIntExtra("TICKET_ID", -1)
        // Without a ticket id a new feedback is created, otherwise the existing ticket is shown
        val graphId = if (fbTicketId <= 0) {
            R.navigation.fb_new_nav
        } else {
            R.navigation.fb_reply_nav
        }
        // The ticket id is passed to whichever graph is chosen, so the new-feedback graph receives
        // a value of 0 or below.
        findNavController(R.id.fb_nav_host).setGraph(graphId, FbTagArg(fbTicketId).asMavericksArgs())
    }
}
