/*
 * Parcelable arguments for the album screen, where type selects ADD, SELECT or DETAIL and defaults
 * to ADD. Only from has no default, so every caller must supply it.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectAlbumArg(
    val recipeId: String = "",
    val recipeImageUrl: String = "",
    val type: String = ADD,
    val albumId: String = "",
    val albumName: String = "",
    val isForResult: Boolean = false,
    val selectedRecipeIds: List<String> = listOf(),
    val from: String
) : Parcelable {
    companion object {
        const val ADD = "add"
        const val SELECT = "select"
        const val DETAIL = "detail"
    }
}
