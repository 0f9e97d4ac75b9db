/*
 * Describes one feedback ticket as parsed from JSON, with each snake_case key mapped to a
 * camelCase property through SerializedName.
 */
package com.selrolix.dalsaren.model.feedback

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.RemotePic

/**
 * Carries only the message count nMsgs, not the messages themselves, and unlike FbTicketDetail it
 * does not extend BaseModel.
 */
data class FbTicket(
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
)
