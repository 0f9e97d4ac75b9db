/*
 * A step-description item compared and hashed by its text alone, so steps with identical text are
 * treated as equal items.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

class RecipeStepDescriptionItem(val text: String): RecipeAdapterItem() {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is RecipeStepDescriptionItem && this.text == other.text)
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "RecipeStepDescriptionItem(text=$text)"
    }
}
