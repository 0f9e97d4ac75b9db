/*
 * Suspends to fetch the recipe's ad from AdRepository, then applies it to the feed at position
 * through AdTagUpdate.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.io.repositories.AdRepository

suspend fun StoryVideoViewModel.updateAdAndTag(recipeId: String, position: Int) {
    val ad = AdRepository.instance.getRecipeAd("recipe", recipeId)
    withState(AdTagUpdate(position, ad, this))
}
