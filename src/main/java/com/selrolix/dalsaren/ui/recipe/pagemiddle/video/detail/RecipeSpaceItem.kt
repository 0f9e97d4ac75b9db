package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import unnamed.SpaceItem

/**
 * Equality depends only on height, so spaces of the same height compare equal.
 */
data class RecipeSpaceItem(override val height: Int) : RecipeAdapterItem(), SpaceItem
