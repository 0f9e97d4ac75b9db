/*
 * Like CurrentRecipeAction, but the callback receives only video items, and a position rejected by
 * AOSPUtils.isNotInMyRange is skipped.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ImageModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

/**
 * 获取当前video帖子的动作
 */
internal class CurrentVideoRecipeAction(private val position: Int,
                                        private val runnable: (RecipeVideoModel) -> Unit) : (StoryState) -> Unit {
  override fun invoke(state: StoryState) {
    if (AOSPUtils.isNotInMyRange(state.feeds, position)) return

    // ImageModel items stop here, so only other item types reach the RecipeVideoModel cast below.
    if (state.feeds[position] is ImageModel) return

    runnable(state.feeds[position] as RecipeVideoModel)
  }
}
