/*
 * Contract for a node whose like count and state can be toggled.
 */
package com.selrolix.dalsaren.ui.recipe.anew.usecase

interface IDigg {
    val id: String
    var digg: Int
    val isDiggedByeqUser: Boolean
    val nodeItem: Int
    fun setDiggedByreqUser(digged: Boolean)
}
