/*
 * Wraps one charts section of the feed in an Epoxy model group inflated from the carousel layout.
 * The group's children come from buildModel, which runs before the group is constructed. It turns
 * each recipe into a clickable chart model and nests them all in a single charts carousel model.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelGroup
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe

class ChartsGroup(
    data: FlowFeed.Charts,
    onClickListener: (List<RecommendRecipe>, RecommendRecipe) -> Unit
): EpoxyModelGroup(R.layout.model_carousel, buildModel(data, onClickListener)) {
    init {
        id("ChartsGroup_${data.id}")
    }
    companion object {
        fun buildModel(
            data: FlowFeed.Charts,
            onClickListener: (List<RecommendRecipe>, RecommendRecipe) -> Unit
        ) : List<EpoxyModel<*>> {
            val result = mutableListOf<EpoxyModel<*>>()
            val views = mutableListOf<EpoxyModel<*>>()
            // Model ids combine index and recipe id, so repeated recipes still get distinct ids; a
            // click reports the whole recipe list together with the tapped recipe.
            data.recipes.forEachIndexed { index, recipe ->
                val view = ChartsView_()
                view.id("ChartsView_${index}_${recipe.id}")
                view.recipe(recipe)
                view.onClickListener {
                    onClickListener(data.recipes, recipe)
                }
                views.add(view)
            }
            ChartsCarouselModel_().id(data.id, "ChartsCarouselModel_").models(views).also { result.add(it) }
            return result
        }
    }
}
