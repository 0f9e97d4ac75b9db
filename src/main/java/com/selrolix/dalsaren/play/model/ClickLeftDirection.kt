/*
 * Wraps one Boolean that marks whether a click points left.
 */
package com.selrolix.dalsaren.play.model

@JvmInline
value class ClickLeftDirection(// 是否是向左点击
    val isLeft: Boolean,
)
