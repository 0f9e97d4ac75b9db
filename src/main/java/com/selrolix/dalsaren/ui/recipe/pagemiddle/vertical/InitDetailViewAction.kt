/*
 * Rebuilds the view model state for the recipe id from the arguments: it calls updateCollect with
 * source "recipe_detail", then currentRecipe at the current index.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

/**
 * 更新当前菜谱的收藏状态
 */
class InitDetailViewAction(private val fragment: PageVideoFragment) {
    operator fun invoke() {
        fragment.apply {
            viewModel.run {
                val id = args.recipeId()
                updateState {
                    updateCollect(id, "recipe_detail")
                        .currentRecipe(currentIndex)
                }
            }
        }
    }
}
