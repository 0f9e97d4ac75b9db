/*
 * Holds one note record that Gson fills from JSON, with each @SerializedName giving the JSON key
 * for a property. @Parcelize builds the Parcelable code from the constructor properties, so a Note
 * can be passed in a Bundle or Intent. Missing JSON keys can leave these non-null properties null.
 */
package com.selrolix.dalsaren.ui.search.user.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic
import kotlinx.parcelize.Parcelize

@Parcelize
data class Note(
        @SerializedName("create_time")
        val createTime: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("image")
        val image: RemotePic,
        @SerializedName("images")
        val images: List<RemotePic>,
        @SerializedName("n_comments")
        val nComments: Int,
        @SerializedName("n_diggs")
        val nDiggs: Int,
        @SerializedName("n_views")
        val nViews: Int,
        @SerializedName("recipe_id")
        val recipeId: Int,
        @SerializedName("text")
        val text: String,
        @SerializedName("type_")
        val type: Int,
        @SerializedName("update_time")
        val updateTime: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("user_id")
        val userId: Int
) : BaseModel(), Parcelable
