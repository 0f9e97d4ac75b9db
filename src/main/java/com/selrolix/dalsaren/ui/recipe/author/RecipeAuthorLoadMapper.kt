package com.selrolix.dalsaren.ui.recipe.author

import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.recipe.ApiRecipe


// Puts the author header in front of a first page's mapped recipe items and keeps the cursor.
class RecipeAuthorLoadMapper constructor(private val viewModel: RecipeAuthorViewModel, private val loadMore: Boolean):Function1<Pair<List<ApiRecipe?>, String>, Pair<List<RecipeAuthorItem>, String>>{

    override fun invoke(pair: Pair<List<ApiRecipe?>, String>): Pair<List<RecipeAuthorItem>, String> {
        // The header comes first on a first page, so even an empty one yields one item; a load-more
        // page, appended below it, holds recipes alone.
        return Pair((if (loadMore) emptyList<RecipeAuthorItem>() else listOf(RecipeAuthorItem.Top(viewModel.arg.name,viewModel.arg.image,viewModel.arg.des ?: "")))
            .plus(pair.first.map {
                // A null recipe, id or name throws and fails the whole page. A missing image or
                // nameAdj becomes an empty string.
                RecipeAuthorItem.Recipe(
                    it!!.id!!,
                    it.name!!,
                    it.image?.mediumRes?:"",
                    it.nameAdj?:"",
                    LCConstants.isSpecialType(it.watchType),
                    it
                )
            }), pair.second)
    }
}
