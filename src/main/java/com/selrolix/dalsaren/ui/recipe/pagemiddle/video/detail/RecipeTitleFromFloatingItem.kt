/*
 * Row data for the floating title: the title text plus an optional subtitle shown before it.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

class RecipeTitleFromFloatingItem(
    val title: String,
    val precedingSubtitle: String?
) : RecipeAdapterItem() {
    /**
     * Equality is by value on both fields, so two separately built items with the same text
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipeTitleFromFloatingItem) return false
        if (title != other.title) return false
        if (precedingSubtitle != other.precedingSubtitle) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (precedingSubtitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecipeTitleFromFloatingItem(title=$title, preceedingSubtitle=$precedingSubtitle)"
    }
}
