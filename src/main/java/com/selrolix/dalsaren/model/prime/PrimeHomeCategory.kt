/*
 * Gson-mapped content for a membership promotion card, with a title, button label, promotion text
 * and optional background picture. The promotion text is read from JSON key promotion but held as
 * desc. Every text field has a default value.
 */
package com.selrolix.dalsaren.model.prime

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.ui.main.flow.FlowFeed

import kotlinx.parcelize.Parcelize

@Parcelize
data class PrimeHomeCategory(
    @SerializedName("title")
    val title: String = "懒饭会员",
    @SerializedName("button")
    val button: String = "开通会员",
    @SerializedName("promotion")
    val desc: String = "1500+精选会员专属菜谱、500+独立健身\n减脂菜谱，只需一次订阅",
    @SerializedName("background_image")
    val backImg: RemotePic? = null,
) : Parcelable {

    /**
     * Returns a new MemberPromptModel made with no arguments, so no field of this object is passed
     * into it.
     */
    fun toFlowFeed(): FlowFeed.MemberPromptModel =
        FlowFeed.MemberPromptModel()
}
