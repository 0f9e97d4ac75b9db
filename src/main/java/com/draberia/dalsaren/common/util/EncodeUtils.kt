package com.draberia.dalsaren.common.util

import android.util.Base64

object EncodeUtils {

    /** Base64 text (no line wraps) to its bytes. */
    fun base64Decode(input: String): ByteArray = Base64.decode(input, Base64.NO_WRAP)
}
