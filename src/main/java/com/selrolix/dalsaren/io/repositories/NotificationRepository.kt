/*
 * Loads the notification list one page at a time and the unread count, and marks notifications
 * read. Page responses are read as raw JSON: parsePage takes the content object, parse reads each
 * item's numeric type, and classOf turns that type into a model class for Gson.
 * getFirstNotificationImage reuses the same parsing on a one-item page, and imageOf picks the
 * avatar of that notification's first actor. A single lazily created instance is shared through
 * the companion.
 */
package com.selrolix.dalsaren.io.repositories

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.draberia.dalsaren.common.ktx.gson
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.XCFNotificationService
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.notification.BaseNotification
import com.selrolix.dalsaren.model.notification.CustomLinkNotification
import com.selrolix.dalsaren.model.notification.DraroDorDiggedNotification
import com.selrolix.dalsaren.model.notification.FollowNotification
import com.selrolix.dalsaren.model.notification.NewFriendNotification
import com.selrolix.dalsaren.model.notification.NewNotesNotification
import com.selrolix.dalsaren.model.notification.NoteCommentDiggNotification
import com.selrolix.dalsaren.model.notification.NoteCommentNotification
import com.selrolix.dalsaren.model.notification.NoteCommentReplyNotification
import com.selrolix.dalsaren.model.notification.RecipeCommentDiggedNotification
import com.selrolix.dalsaren.model.notification.RecipeCommentRepliedNotification
import com.selrolix.dalsaren.model.notification.Unsurpport
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * The notification list of the logged-in user (paged by cursor), its unread count and marking
 * read, over [XCFNotificationService]. Each notification's "type" picks its model class; a type
 * the app does not know becomes [Unsurpport].
 */
class NotificationRepository : XCFApiRepository() {

    /**
     * Created from the base class's retrofit when the repository is constructed.
     */
    private val service: XCFNotificationService = retrofit.create(XCFNotificationService::class.java)

    /** One page: the next cursor and the notifications. */
    fun getNotifications(cursor: String?): Observable<Pair<String?, List<BaseNotification>>> =
        service.getPagedNotificationList(cursor.orEmpty()).toObservable { body -> parsePage(body) }

    fun unreadCount(): Observable<Int> = service.getUnreadCount().toObservable()

    fun markRead(ids: String): Observable<ResponseBody> = service.markAsRead(ids).toObservable()

    /** The avatar of whoever caused the newest notification ("" when there is none). */
    suspend fun getFirstNotificationImage(): String = withContext(Dispatchers.IO) {
        // Any failure in the call, a missing body or parsing ends as null, and so as an empty
        // string.
        runCatching {
            // The page size 1 asks for only the newest notification; a null body stops the block
            // with null.
            val body = service.getPagedNotificationList("", 1).execute().body() ?: return@runCatching null
            parsePage(body).second.firstOrNull()?.let(::imageOf)
        }.getOrNull().orEmpty()
    }

    /** Body {"content": {"cursor": Cursor, "notifications": [...]}} to (next cursor, notifications). */
    private fun parsePage(body: ResponseBody): Pair<String?, List<BaseNotification>> {
        // A missing content object makes cursor and items fall back to null and an empty list
        // below.
        val content = JsonParser.parseString(body.string()).asJsonObject.getAsJsonObject("content")
        // The cursor is parsed only when it is a JSON object, so a null or primitive value gives a
        // null next cursor.
        val cursor = content?.get("cursor")?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, Cursor::class.java) }
        // Items that fail to parse come back null from parse and are dropped, so one bad entry
        // does not lose the whole page.
        val items = content?.getAsJsonArray("notifications")?.mapNotNull { parse(it) } ?: emptyList()
        return cursor?.nextCursor to items
    }

    private fun parse(element: JsonElement): BaseNotification? = runCatching {
        // An item without a type reads as 0, which classOf maps to Unsurpport; a non-object
        // element or a Gson error makes the whole call return null.
        val type = element.asJsonObject.get("type")?.asInt ?: TYPE_UNSUPPORTED
        gson.fromJson(element, classOf(type))
    }.getOrNull()

    /**
     * For example, type 6 deserializes with FollowNotification, while 11 or 0 fall to Unsurpport.
     */
    private fun classOf(type: Int): Class<out BaseNotification> = when (type) {
        TYPE_NOTE_DIGGED -> DraroDorDiggedNotification::class.java
        TYPE_RECIPE_COMMENT_REPLIED -> RecipeCommentRepliedNotification::class.java
        TYPE_RECIPE_COMMENT_DIGGED -> RecipeCommentDiggedNotification::class.java
        TYPE_NOTE_COMMENTED -> NoteCommentNotification::class.java
        TYPE_NOTE_COMMENT_REPLIED -> NoteCommentReplyNotification::class.java
        TYPE_FOLLOW -> FollowNotification::class.java
        TYPE_NEW_FRIEND -> NewFriendNotification::class.java
        TYPE_NEW_NOTES -> NewNotesNotification::class.java
        TYPE_CUSTOM_LINK -> CustomLinkNotification::class.java
        TYPE_NOTE_COMMENT_DIGGED -> NoteCommentDiggNotification::class.java
        else -> Unsurpport::class.java
    }

    /**
     * NewNotesNotification and Unsurpport reach the else branch, so they have no image.
     * squareMicroRes is read from the chosen user's image, and a null anywhere in the chain gives
     * null.
     */
    private fun imageOf(notification: BaseNotification): String? = when (notification) {
        is DraroDorDiggedNotification -> notification.data.sampleDiggedUsers.firstOrNull()?.image
        is RecipeCommentRepliedNotification -> notification.data.replyUser.image
        is RecipeCommentDiggedNotification -> notification.data.sampleDiggedUsers.firstOrNull()?.image
        is NoteCommentNotification -> notification.data.commentUser.image
        is NoteCommentReplyNotification -> notification.data.replyUser.image
        is FollowNotification -> notification.data.sampleFollowerUsers.firstOrNull()?.image
        is NewFriendNotification -> notification.data.users.firstOrNull()?.image
        is NoteCommentDiggNotification -> notification.data.commentUser.firstOrNull()?.image
        is CustomLinkNotification -> notification.data.user?.image
        else -> null
    }?.squareMicroRes

    companion object {
        /** Server notification types (1-8 as the app's older parser reads them; 9 and 10 for the two newer models). */
        const val TYPE_NOTE_DIGGED = 1
        const val TYPE_RECIPE_COMMENT_REPLIED = 2
        const val TYPE_RECIPE_COMMENT_DIGGED = 3
        const val TYPE_NOTE_COMMENTED = 4
        const val TYPE_NOTE_COMMENT_REPLIED = 5
        const val TYPE_FOLLOW = 6
        const val TYPE_NEW_FRIEND = 7
        const val TYPE_NEW_NOTES = 8
        const val TYPE_CUSTOM_LINK = 9
        const val TYPE_NOTE_COMMENT_DIGGED = 10
        const val TYPE_UNSUPPORTED = 0

        /**
         * Renaming the getter to instanceValue keeps it from clashing on the JVM with getInstance
         * below, which Java callers use.
         */
        @get:JvmName("instanceValue")
        val instance: NotificationRepository by lazy { NotificationRepository() }

        @JvmStatic
        fun getInstance(): NotificationRepository = instance
    }
}
