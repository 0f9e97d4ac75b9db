/*
 * Holds one user record that Gson fills from JSON: each property takes the value of the key named
 * in its @SerializedName, and the user's notes arrive as a nested list of Note records.
 */
package com.selrolix.dalsaren.ui.search.user.data

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.RemotePic

/**
 * Gson can build this class without running its constructor, so a key missing from the JSON may
 * leave a non-null property holding null.
 */
data class UserRecommendData(
    @SerializedName("followed_by_req_user")
    val followedByReqUser: Boolean,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: RemotePic,
    @SerializedName("is_prime")
    val isPrime: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("notes")
    val notes: List<Note>,
    @SerializedName("url")
    val url: String
) {
    /**
     * Unlike the outer class, each field is var, so a parsed Note can be changed in place; the
     * JSON key "type_" fills the property type.
     */
    data class Note(
        @SerializedName("create_time")
        var createTime: String,
        @SerializedName("id")
        var id: Int,
        @SerializedName("image")
        var image: RemotePic,
        @SerializedName("images")
        var images: List<RemotePic>,
        @SerializedName("n_comments")
        var nComments: Int,
        @SerializedName("n_diggs")
        var nDiggs: Int,
        @SerializedName("n_views")
        var nViews: Int,
        @SerializedName("recipe_id")
        var recipeId: Int,
        @SerializedName("text")
        var text: String,
        @SerializedName("type_")
        var type: Int,
        @SerializedName("update_time")
        var updateTime: String,
        @SerializedName("url")
        var url: String,
        @SerializedName("user_id")
        var userId: Int
    )
}
