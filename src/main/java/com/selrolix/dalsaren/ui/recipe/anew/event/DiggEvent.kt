/*
 * Immutable event holding an item's digg state and count by position.
 */
package com.selrolix.dalsaren.ui.recipe.anew.event

data class DiggEvent(
    val id: String,
    val position:Int,
    val isDigg: Boolean,
    val nDiggs: Int
)
