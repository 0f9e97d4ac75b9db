/*
 * Wraps TicketService calls for callers. Most go through request, which turns the result into
 * HttpState.Success and any thrown error into the state built by HttpState.fromThrowable.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.TicketService
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.model.feedback.FbCategories
import com.selrolix.dalsaren.model.feedback.FbMsg
import com.selrolix.dalsaren.model.feedback.FbTicketDetail

/** The feedback tickets over [TicketService]; failures come back as [HttpState.Error]. */
class TicketRepository : XCFApiRepository() {

    private val service: TicketService = retrofit.create(TicketService::class.java)

    fun feedback(): TicketService = service

    suspend fun getCategories(): HttpState<List<FbCategories>> = request { service.getCategories() }

    suspend fun createTicket(categoryId: Int, text: String, images: String): HttpState<Unit> =
        request { service.createTicket(categoryId, text, images) }

    /**
     * Not wrapped, so a failed request throws to the caller instead of returning a state.
     */
    suspend fun getDetails(ticketId: Int): FbTicketDetail = service.getDetails(ticketId)

    /** A reply under ticket [id]; [urls] are the uploaded pictures' idents. */
    suspend fun createMsg(id: Int, text: String, urls: String): HttpState<FbMsg> =
        request { service.reply(id, text, urls) }

    /**
     * Catches Throwable, so errors raised inside call, such as parsing failures, also become a
     * state rather than escaping.
     */
    private suspend fun <T> request(call: suspend () -> T): HttpState<T> = try {
        HttpState.Success(call())
    } catch (th: Throwable) {
        HttpState.fromThrowable(th)
    }
}
