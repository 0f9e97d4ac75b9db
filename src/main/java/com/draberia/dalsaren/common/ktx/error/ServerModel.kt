/*
 * Maps a server error body through the Gson names errcode, errmsg and error, and converts it to an
 * LcApiException. NO_ERROR has code 0 and empty texts, so isNull returns true for it.
 */
package com.draberia.dalsaren.common.ktx.error

import com.google.gson.annotations.SerializedName

/**
 * 服务端响应异常数据
 */
data class ServerModel(@SerializedName("errcode") val errorCode: Int,
                       @SerializedName("errmsg") val errorMessage: String = "",
                       @SerializedName("error") val error:String=""
) {

    fun isNull() = errorMessage.isEmpty() && error.isEmpty() && errorCode == 0

    fun toRuntimeException() = LcApiException(errorCode,error,errorMessage)

    companion object {
        val NO_ERROR = ServerModel(0)
    }
}
