/*
 * Gson model of a server error body, mapping the errcode, errmsg and error JSON fields; only
 * errcode lacks a default.
 */
package com.draberia.dalsaren.common.net.error

import com.google.gson.annotations.SerializedName

data class ServerModel(
    @SerializedName("errcode") val errorCode: Int,
    @SerializedName("errmsg") val errorMessage: String = "",
    @SerializedName("error") val error: String = ""
) {
    companion object {
        val EMPTY = ServerModel(0)
    }
}
