package com.draberia.dalsaren.common.net.error

/**
 * 内部keys和Adapter的size不匹配
 */
data class InnerKeyLengthIllegalException(
val keys: List<String> = emptyList(),
val msg: String = "adapters and keys must have the same size"
) : IllegalArgumentException(msg)
