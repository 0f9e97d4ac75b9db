/*
 * Row data holding the servings text. Equality and hash depend on that text alone, so items with
 * the same text are interchangeable.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

class ServingsItem(
    val servingsText: String
) : RecipeAdapterItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServingsItem) return false
        if (servingsText != other.servingsText) return false
        return true
    }

    override fun hashCode(): Int {
        return servingsText.hashCode()
    }

    override fun toString(): String {
        return "ServingsItem(text=$servingsText)"
    }
}
