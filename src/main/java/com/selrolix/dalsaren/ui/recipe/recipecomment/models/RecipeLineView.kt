/*
 * Epoxy model with an empty holder for the divider row, whose view type 659 gets 18dp top spacing
 * from the item decoration.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment.models

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder

@EpoxyModelClass
abstract class RecipeLineView : EpoxyModelWithHolder<RecipeLineView.LineViewHolder>() {
    override fun getViewType(): Int {
        return 659
    }

    class LineViewHolder : BaseHolder()
}
