/*
 * Carries the display fields of one discovery feed item, built by the companion factories from
 * either a SimpleRecipe or a full Recipe. Only the Recipe path keeps the recipe, its video URL and
 * its collected flag; fromRecipe sets them to an empty string, false and null.
 */
package app.ui.common.feed.discovery.feed.common

import app.ui.common.feed.recipe.discovery.common.SimpleRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ViewPagerRecipe

data class DiscoveryModel(
    val recipeId: String,
    val nameAd: String,
    val name: String,
    val image: String,
    val videoUrl: String,
    val checked: Boolean,
    val nNote: Int,
    val collected: Boolean,
    private val recipe: Recipe?
) {

    fun toViewPagerRecipe(): ViewPagerRecipe {
        // After fromRecipe the recipe is null, so the pager gets Recipe.empty() instead.
        return ViewPagerRecipe(recipe ?: Recipe.empty())
    }

    companion object {
        fun fromRecipe(recipe: SimpleRecipe): DiscoveryModel {
            return DiscoveryModel(
                recipe.id,
                recipe.nameAdj,
                recipe.name,
                recipe.image,
                "",
                recipe.checked,
                0,
                false,
                null
            )
        }

        fun from(recipe: Recipe): DiscoveryModel {
            // Absent nameAdj, image or video become empty strings, and checked stays false.
            return DiscoveryModel(
                recipe.id,
                recipe.nameAdj ?: "",
                recipe.name,
                recipe.image?.smallRes ?: "",
                recipe.vodVideo?.videoUrl ?: "",
                false,
                0,
                recipe.collected ,
                recipe
            )
        }
    }
}
