/*
 * Immutable row data for an author entry in the recipe detail adapter.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

data class AuthorItem(val id: String, val image: String, val name: String, val des: String) :
  RecipeAdapterItem()
