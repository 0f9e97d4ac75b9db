/*
 * Models a full feedback ticket from JSON: the same snake_case fields as FbTicket plus its
 * resolved category and its message list.
 */
package com.selrolix.dalsaren.model.feedback

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic

/**
 * category is nullable while categoryId is not, so code reading the category must handle null; the
 * JSON key msgs fills fbMsgs, and nMsgs arrives as a separate field rather than being taken from
 * that list.
 */
data class FbTicketDetail(
    @SerializedName("category")
    val category: FbCategories?,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("feishu_msg_id")
    val feishuMsgId: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("images")
    val images: List<RemotePic>,
    @SerializedName("msgs")
    val fbMsgs: List<FbMsg>,
    @SerializedName("n_msgs")
    val nMsgs: Int,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("update_time")
    val updateTime: String,
    @SerializedName("user_agent")
    val userAgent: String,
    @SerializedName("user_id")
    val userId: Int
) : BaseModel()
