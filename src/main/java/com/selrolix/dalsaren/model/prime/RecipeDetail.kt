/*
 * Gson-mapped membership prompt texts for recipe detail, with a button label, promotion line and
 * strike text, each with a default.
 */
package com.selrolix.dalsaren.model.prime

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipeDetail(
    @SerializedName("button")
    val button: String = "成为会员",
    @SerializedName("promotion")
    val promotion: String = "试看10秒，会员可免费观看",
    @SerializedName("strike_text")
    val strikeText: String = "",
) : Parcelable
