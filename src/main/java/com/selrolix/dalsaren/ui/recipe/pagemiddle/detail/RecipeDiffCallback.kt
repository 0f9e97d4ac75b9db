/*
 * Decides, for list diffing, that two recipe rows are the same item only when they are one
 * instance, and unchanged when equals holds.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import androidx.recyclerview.widget.DiffUtil
import unnamed.RecipeItem

class RecipeDiffCallback : DiffUtil.ItemCallback<RecipeItem>() {
    override fun areItemsTheSame(oldItem: RecipeItem, newItem: RecipeItem): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: RecipeItem, newItem: RecipeItem): Boolean {
        return oldItem == newItem
    }
}
