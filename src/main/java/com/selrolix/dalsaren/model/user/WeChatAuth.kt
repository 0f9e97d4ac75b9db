/*
 * Holds a single bound flag in an immutable data class.
 */
package com.selrolix.dalsaren.model.user

data class WeChatAuth(
    val bound: Boolean
)
