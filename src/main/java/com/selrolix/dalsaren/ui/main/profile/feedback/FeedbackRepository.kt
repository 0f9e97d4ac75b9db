package com.selrolix.dalsaren.ui.main.profile.feedback

import com.selrolix.dalsaren.io.engine.FeedbackService
import com.selrolix.dalsaren.io.engine.XCFApiRepository

/** The feedback tickets of the logged-in user, over [FeedbackService]. */
class FeedbackRepository : XCFApiRepository() {

    private val service: FeedbackService = retrofit.create(FeedbackService::class.java)

    /** How many feedback replies the user has not read yet. */
    suspend fun getCountUnread(): Int = service.getUnreadMsgCount()

    companion object {
        val instance: FeedbackRepository by lazy { FeedbackRepository() }
    }
}
