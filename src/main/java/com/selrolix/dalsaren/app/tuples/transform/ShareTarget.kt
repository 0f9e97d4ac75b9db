package com.selrolix.dalsaren.app.tuples.transform

/**
 * Which recipe of a shared list was shared: the list's discovery [type], the recipe and its page position.
 */
data class ShareTarget(val type: Int, val recipeId: String, val position: Int)
