/*
 * Holds one row of the profile collection list. fromRecipe builds it from an ApiRecipe and keeps
 * that recipe alongside the display fields, while isChecked and isMultiCheckMode start as false.
 */
package com.selrolix.dalsaren.ui.main.profile.collect

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.util.TimeUtils

data class CollectItem(
    val id: String = "",
    val image: String = "",
    val text: String = "",
    val nameAdj: String = "",
    val name: String = "",
    val isChecked: Boolean = false,
    val content: String = "",
    val isMultiCheckMode: Boolean = false,
    val apiRecipe: ApiRecipe
) {

    companion object {

        /**
         * A missing image or adjective becomes an empty string, and content stays empty unless the
         * recipe has a note, in which case it shows the note's formatted creation time.
         */
        fun fromRecipe(recipe: ApiRecipe): CollectItem {
            return CollectItem(
                id = recipe.id,
                image = recipe.image?.squareMicroRes ?: "",
                text = recipe.nameAdj + recipe.name,
                nameAdj = recipe.nameAdj ?: "",
                name = recipe.name,
                content = if (recipe.note == null) "" else "👌 已做过 · ${TimeUtils.formatTime(recipe.note?.createTime)}",
                apiRecipe = recipe
            )
        }
    }
}
