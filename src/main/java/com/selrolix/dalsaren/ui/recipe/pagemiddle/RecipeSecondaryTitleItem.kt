/*
 * A section subheading item whose equality and hash depend only on its name, so items with equal
 * names compare as equal.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

class RecipeSecondaryTitleItem(val name: String): RecipeAdapterItem() {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is RecipeSecondaryTitleItem && this.name == other.name)
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "RecipeSecondaryTitleItem(name=$name)"
    }
}
