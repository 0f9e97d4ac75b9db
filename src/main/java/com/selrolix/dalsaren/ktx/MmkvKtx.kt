/*
 * Opens MMKV's default instance on first read and shares it.
 */
package com.selrolix.dalsaren.ktx

import com.tencent.mmkv.MMKV

object MmkvKtx {
    val mk by lazy {
        MMKV.defaultMMKV()
    }
}
