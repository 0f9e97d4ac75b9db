/*
 * Immutable event pairing a recipe id with a collect album name; both are required.
 */
package com.selrolix.dalsaren.ui.main.collect.basic

data class AddCheckedToAlbumEvent(
    val recipeId: String,
    val collectAlbumName: String
)
