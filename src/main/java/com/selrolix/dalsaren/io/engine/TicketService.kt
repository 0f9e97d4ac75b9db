/*
 * Retrofit interface for feedback tickets. Each suspend method issues one request, and
 * InnerContentKeys tells the converter which keys of the response's content object to return.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.feedback.FbCategories
import com.selrolix.dalsaren.model.feedback.FbMsg
import com.selrolix.dalsaren.model.feedback.FbTicket
import com.selrolix.dalsaren.model.feedback.FbTicketDetail
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The feedback tickets: categories, creating one, the user's tickets, a ticket's messages and replies. */
interface TicketService {

    @GET("ticket/categories.json")
    @InnerContentKeys(keys = ["categories"])
    suspend fun getCategories(): List<FbCategories>

    /** [images] are the uploaded pictures' idents, comma separated. */
    @FormUrlEncoded
    @POST("ticket/create.json")
    suspend fun createTicket(
        @Field("category_id") categoryId: Int,
        @Field("text") text: String,
        @Field("images") images: String
    )

    /**
     * The two keys map to the Pair in order: tickets becomes first and cursor second. A null
     * cursor leaves the query parameter out, as Retrofit does for null query values.
     */
    @GET("ticket/paged_tickets.json")
    @InnerContentKeys(keys = ["tickets", "cursor"])
    suspend fun getTickets(
        @Query("state") state: Int,
        @Query("cursor") cursor: String?,
        @Query("size") size: Int
    ): Pair<List<FbTicket>, Cursor>

    @GET("ticket/detail.json")
    @InnerContentKeys(keys = ["ticket"])
    suspend fun getDetails(@Query("ticket_id") id: Int): FbTicketDetail

    /**
     * The msg key returns the created message. FormUrlEncoded is what lets the Field parameters be
     * sent as a form body.
     */
    @FormUrlEncoded
    @POST("ticket/reply.json")
    @InnerContentKeys(keys = ["msg"])
    suspend fun reply(
        @Field("ticket_id") id: Int,
        @Field("text") text: String,
        @Field("images") images: String
    ): FbMsg
}
