/*
 * Gson-mapped promotion and strike texts for the member plan list, both with default values.
 */
package com.selrolix.dalsaren.model.prime

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PlanList(
    @SerializedName("promotion")
    val promotion: String = "开通会员解锁全部计划",
    @SerializedName("strike_text")
    val strikeText: String = "",
) : Parcelable
