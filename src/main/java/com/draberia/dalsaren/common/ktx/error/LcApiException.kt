package com.draberia.dalsaren.common.ktx.error

import java.io.IOException

//服务器中间层自定义异常
data class LcApiException(val errorCode: Int = ERROR_CONNECT, val errorMessage: String = "", val error:String="") : IOException(error)
