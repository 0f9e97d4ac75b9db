/*
 * Holds a logged-in user's id, name, channel code and icon, read by Gson from the login_* JSON
 * keys.
 */
package com.selrolix.dalsaren.io.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from these constructor properties.
 */
@Parcelize
data class LoggInfoBean(

        @SerializedName("login_user_id")
        val userid: String,
        @SerializedName("login_user_name")
        val name: String,
        @SerializedName("login_channel")
        val loginChannel: Int,
        @SerializedName("login_user_icon")
        val userIcon: String
) : BaseModel(), Parcelable
