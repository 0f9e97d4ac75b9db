/*
 * Adapter item pairing one ApiRecipe with a list of DraroDor notes; two items are equal only when
 * both the recipe and the notes list are equal, and the hash combines those same two values.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.DraroDor

class NoteListItem constructor(
    val apiRecipe: ApiRecipe,
    val notes: List<DraroDor>
) : RecipeAdapterItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoteListItem) return false

        if (apiRecipe != other.apiRecipe) return false
        if (notes != other.notes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = apiRecipe.hashCode()
        result = 31 * result + notes.hashCode()
        return result
    }

    override fun toString(): String {
        return "NoteListItem(apiRecipe=$apiRecipe, noteList=$notes)"
    }
}
