/*
 * Wraps an Int view type so it is a distinct type.
 */
package com.selrolix.dalsaren.util.ktx

@JvmInline
value class ItemViewType(val type:Int)
