/*
 * Base of the story item types, holding the id, url and item_type each one shares, and turns a
 * known item into a feed model.
 */
package com.selrolix.dalsaren.ui.story.model

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ImageModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.StoryFeedItem

sealed class BaseStoryItem(
    val id: String,
    val url: String,
    @SerializedName("item_type")
    val type: String
) : BaseModel() {
    /**
     * A recipe item without data, or any other subtype, yields null; image text falls back to
     * empty.
     */
    fun toPageModel(): StoryFeedItem? {
        return when (this) {
            is StoryImageV2Item -> ImageModel(
                data?.image,
                data?.text ?: "",
                false,
                id,
                -1,
                0
            )
            is StoryRecipeItem -> {
                RecipeVideoModel.fromRecipe(data ?: return null)
            }
            else -> null
        }
    }
}
