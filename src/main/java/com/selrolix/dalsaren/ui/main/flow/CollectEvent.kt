/*
 * Immutable value with generated equality; i defaults to -1 and isNet to true.
 */
package com.selrolix.dalsaren.ui.main.flow

data class CollectEvent(
    val flowId: String,
    val id: String,
    val i: Int = -1,
    val collect: Boolean,
    val isNet: Boolean = true,
)
