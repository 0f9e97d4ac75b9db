/*
 * Row data for RecipeTitleCell. The subtitle defaults to null, which the cell treats the same as
 * an empty string.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

class RecipeTitleItem(
    val title: String,
    val precedingSubtitle: String? = null
) : RecipeAdapterItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipeTitleItem) return false
        if (title != other.title) return false
        if (precedingSubtitle != other.precedingSubtitle) return false
        return true
    }

    /**
     * The hash mixes both fields with the 31 multiplier and counts a null subtitle as 0, which
     * keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (precedingSubtitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecipeTitleItem(title=$title, preceedingSubtitle=$precedingSubtitle)"
    }
}
