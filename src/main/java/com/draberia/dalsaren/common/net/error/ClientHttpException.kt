package com.draberia.dalsaren.common.net.error

import java.io.IOException

/**
 * 客户端自定义异常
 *
 * @property exceptionMessage ExceptionMessage
 * @property originalMessage String
 */
data class ClientHttpException constructor(
    val exceptionMessage: ExceptionMessage,
    val originalMessage: String
) : IOException(exceptionMessage.message)
