/*
 * Holds one comment on a note as Gson reads it from JSON, with each @SerializedName giving the
 * snake_case key that fills a property. The comment nests an optional AtUser record and a full
 * UserData for the author.
 */
package com.selrolix.dalsaren.ui.recipe.anew.data

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.use.UserData

/**
 * diggedByReqUser, nDiggs and text are var, so a held instance can be changed in place while all
 * other fields stay fixed after parsing. userId is an Int, whereas id, noteId and atUserId are
 * Strings.
 */
data class NoteCommentData(
    @SerializedName("at_comment_id")
    val atCommentId: String,
    @SerializedName("at_user")
    val atUser: AtUser?,
    @SerializedName("at_user_id")
    val atUserId: String,
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("digged_by_req_user")
    var diggedByReqUser: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("n_diggs")
    var nDiggs: Int,
    @SerializedName("note_id")
    val noteId: String,
    @SerializedName("text")
    var text: String?,
    @SerializedName("user")
    val user: UserData,
    @SerializedName("user_id")
    val userId: Int
) {
    /**
     * Only name is nullable here.
     */
    data class AtUser(
        @SerializedName("id")
        val id: Int,
        @SerializedName("image")
        val image: RemotePic,
        @SerializedName("is_prime")
        val isPrime: Boolean,
        @SerializedName("name")
        val name: String?,
        @SerializedName("url")
        val url: String
    )
}
