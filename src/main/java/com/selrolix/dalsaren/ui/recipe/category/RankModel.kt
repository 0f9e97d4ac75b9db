/*
 * Turns an ApiRecipe into a display row that holds its image, name, nameAdj and id as text, with a
 * rank number the caller supplies, and keeps the source recipe attached.
 */
package com.selrolix.dalsaren.ui.recipe.category

import com.selrolix.dalsaren.model.recipe.ApiRecipe

data class RankModel(
    val imageUrl: String,
    val title: String,
    val des: String,
    val recipeId: String,
    val rankNumber: String,
    val apiRecipe: ApiRecipe,
    val darkValue: Long = Long.MIN_VALUE,
) {
    companion object {
        /**
         * Each missing recipe field becomes an empty string, so no text property is ever null;
         * darkValue keeps its Long.MIN_VALUE default.
         */
        fun fromApiRecipe(rankNumber: String, apiRecipe: ApiRecipe): RankModel {
            return RankModel(
                imageUrl = apiRecipe.image?.smallRes ?: "",
                title = apiRecipe.name ?: "",
                des = apiRecipe.nameAdj ?: "",
                recipeId = apiRecipe.id ?: "",
                rankNumber = rankNumber,
                apiRecipe = apiRecipe,
            )
        }
    }
}
