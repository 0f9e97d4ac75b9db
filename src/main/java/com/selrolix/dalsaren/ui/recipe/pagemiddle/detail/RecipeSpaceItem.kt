/*
 * Recipe adapter item that also implements SpaceItem, with spanningHeight set through its
 * constructor.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import com.selrolix.dalsaren.ui.infrastructure.recyclerview.SpaceItem

data class RecipeSpaceItem(override val spanningHeight: Int): RecipeAdapterItem(), SpaceItem
