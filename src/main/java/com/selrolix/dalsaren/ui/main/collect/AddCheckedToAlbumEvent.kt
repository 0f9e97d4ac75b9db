/*
 * Value object pairing a nullable recipe id with a nullable collect album name.
 */
package com.selrolix.dalsaren.ui.main.collect

data class AddCheckedToAlbumEvent(
    val recipeId: String?,
    val collectAlbumName: String?
)
