package com.selrolix.dalsaren.ui.main.profile.feedback

import com.selrolix.dalsaren.io.engine.FeedbackService
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.draberia.dalsaren.common.ktx.gson
import com.google.gson.JsonParser
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.home.FeedbackMsg
import io.reactivex.Observable

/** The feedback tickets of the logged-in user, over [FeedbackService]. */
class FeedbackRepository : XCFApiRepository() {

    private val service: FeedbackService = retrofit.create(FeedbackService::class.java)

    /** How many feedback replies the user has not read yet. */
    suspend fun getCountUnread(): Int = service.getUnreadMsgCount()

    /** Marks the replies so far as read. */
    suspend fun updateLastReadTime() = service.updateLastReadTime()

    /** One page of the conversation (newest first) and the cursor of the next one. */
    fun getFeedbackList(cursor: String): Observable<Pair<Cursor, List<FeedbackMsg>>> =
        service.getPagedMsg(cursor).toObservable()

    fun createTextMsg(text: String): Observable<FeedbackMsg> = createMsg(MSG_TYPE_TEXT, text)

    /** An image message; [ident] is the uploaded picture's ident. */
    fun createImageMsg(ident: String): Observable<FeedbackMsg> = createMsg(MSG_TYPE_IMAGE, ident)

    /** Body {"content": {"msg": FeedbackMsg}} to the message just created. */
    private fun createMsg(type: Int, content: String): Observable<FeedbackMsg> =
        service.createMsg(type, content).toObservable { body ->
            val msg = JsonParser.parseString(body.string()).asJsonObject.getAsJsonObject("content")?.get("msg")
            gson.fromJson(msg, FeedbackMsg::class.java)
        }

    companion object {
        const val MSG_TYPE_TEXT = 1
        const val MSG_TYPE_IMAGE = 2

        val instance: FeedbackRepository by lazy { FeedbackRepository() }

        fun getFeedbackRepositoryLazy(): FeedbackRepository = instance
    }
}
