/*
 * A spacer item for the recipe list; spanningHeight alone defines equality and serves directly as
 * the hash, so spacers of equal height are treated as equal.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.selrolix.dalsaren.ui.infrastructure.recyclerview.SpaceItem

class RecipeSpaceItem(override val spanningHeight: Int): RecipeAdapterItem(),
    SpaceItem {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is RecipeSpaceItem && this.spanningHeight == other.spanningHeight)
    }

    override fun hashCode(): Int {
        return spanningHeight
    }

    override fun toString(): String {
        return "RecipeSpaceItem(spanningHeight=$spanningHeight)"
    }
}
