/*
 * Payment result event; a code of zero counts as success.
 */
package com.selrolix.dalsaren.ui.prime

data class WxPayEvent(
    val code: Int,
    val msg: String,
) {
    companion object

    val isSuccess: Boolean
        get() = code == 0
}
