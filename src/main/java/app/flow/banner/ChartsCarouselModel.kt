/*
 * Wraps a FlowFeed.Charts in one horizontal carousel layout whose single child is a
 * RecipeCarouselModel holding one BannerItemModel per recipe.
 */
package app.flow.banner

import app.base.EpoxyModel
import app.base.ModelBase
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.FlowFeed

class ChartsCarouselModel(data: FlowFeed.Charts) :
    ModelBase(R.layout.v2_model_charts_list_horizontal_carousel, buildModels(data)) {
    init {
        id(data.id)
    }

    companion object {
        /**
         * Runs as a constructor argument, so it can use only its parameter and no instance state.
         */
        fun buildModels(data: FlowFeed.Charts): List<EpoxyModel<*>> {
            val carouselItems = buildList {
                data.recipes.forEach {
                    add(
                        BannerItemModel().apply {
                            // Each id pairs the recipe id with the chart id, so one recipe shown
                            // in two charts gets two different ids.
                            id(it.id, data.id)
                            recipe(it)
                        }
                    )
                }
            }

            return arrayListOf<EpoxyModel<*>>(
                RecipeCarouselModel().apply {
                    // The string suffix keeps the inner carousel's id apart from the outer model's
                    // id, which is also data.id.
                    id(data.id, "ChartsCarouselModel_")
                    models(carouselItems)
                }
            )
        }
    }
}
