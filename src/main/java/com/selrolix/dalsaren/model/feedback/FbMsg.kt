package com.selrolix.dalsaren.model.feedback

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.user.User
import kotlinx.parcelize.Parcelize

/** One message of a feedback ticket: the ticket's own text or a reply. */
@Parcelize
data class FbMsg(
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("user")
    val user: User?,
    @SerializedName("images")
    val images: List<RemotePic>,
    @SerializedName("create_time")
    val createTime: String
) : Parcelable
