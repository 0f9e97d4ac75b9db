/*
 * Models a feedback chat message that Gson fills from the JSON keys in the annotations and that
 * can be passed between Android components as a Parcelable. Each nullable Int and the content are
 * written as a 0/1 presence flag followed by the value only when present. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, so the two change together.
 */
package com.selrolix.dalsaren.model.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.user.User

data class FeedbackMsg(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("waiter_id") val waiterId: Int?,
    @SerializedName("msg_type") val msgType: Int,
    @SerializedName("feishu_msg_id") val feishuMsgId: String?,
    @SerializedName("create_time") val createTime: String,
    @SerializedName("user") val user: User?,
    @SerializedName("waiter") val waiter: User?,
    @SerializedName("content") val content: MsgContent?,
    ) : Parcelable {
    /**
     * Mirrors writeToParcel step by step; e.g. a null userId consumes only its 0 flag, so the next
     * read is the waiterId flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readParcelable(FeedbackMsg::class.java.classLoader),
        parcel.readParcelable(FeedbackMsg::class.java.classLoader),
        if (parcel.readInt() == 0) null else MsgContent.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // For userId 7 this writes 1 then 7; null writes just 0.
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        if (waiterId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(waiterId)
        }
        parcel.writeInt(msgType)
        parcel.writeString(feishuMsgId)
        parcel.writeString(createTime)
        // User objects go through writeParcelable and are read back with readParcelable using this
        // class's loader.
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(waiter, flags)
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Content is written without a Parcelable header, so the reader calls
            // MsgContent.createFromParcel directly after the flag.
            content.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeedbackMsg> {
        override fun createFromParcel(parcel: Parcel): FeedbackMsg = FeedbackMsg(parcel)

        override fun newArray(size: Int): Array<FeedbackMsg?> = arrayOfNulls(size)
    }
}

/**
 * Returns true when no waiter is attached, and also when called on a null message.
 */
fun FeedbackMsg?.isSend(): Boolean = this?.waiter == null
