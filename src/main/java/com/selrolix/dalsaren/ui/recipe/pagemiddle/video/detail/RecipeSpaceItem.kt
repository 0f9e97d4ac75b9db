package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.ui.infrastructure.recyclerview.SpaceItem

/**
 * Equality depends only on spanningHeight, so spaces of the same height compare equal.
 */
data class RecipeSpaceItem(override val spanningHeight: Int) : RecipeAdapterItem(), SpaceItem
