package com.draberia.dalsaren.common.ktx.error

/**
 * key长度和viewType不符合
 */
data class InnerKeyLengthIllegalException(
    val keys: List<String> = emptyList(),
    val msg: String = "adapters and keys must have the same size"
) : IllegalArgumentException(msg)
