/*
 * Holds a parsed note detail: the note, share data, recipe, digg sample users, optional comments
 * and a follow flag; Gson reads two of the fields from renamed JSON keys.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.detail

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.NoteComment
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.model.user.User

data class NoteDetail(
    val note: DraroDor,
    @SerializedName("share_data")
    val shareData: ShareData,
    val recipe: ApiRecipe,
    val digg_data: DiggData,
    val comment_data: CommentData?,
    @SerializedName("note_user_followed_by_req_user")
    val followedByMe: Boolean
): BaseModel() {
    /**
     * Both comment_data and its comments list can be null, so check each level.
     */
    data class CommentData(val comments: List<NoteComment>?) : BaseModel()
    data class DiggData(val sample_users: List<User>) : BaseModel()
}
