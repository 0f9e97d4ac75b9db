/*
 * Shows the recipe-limit toast, then re-enables the menu-add button of the page found through
 * clickEvent.outer.outer.
 */
package app.media.pipeline

import app.analytics.event.ToastHelper
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.menuLimitCoroutine(clickEvent: RecipeCommentItem) {
    ToastHelper.showToast("清单中最多可加入三个菜谱")
    val button = RecipeViewPagerActivity.menuAddButtonOf(clickEvent.outer.outer)
    button.isEnabled = true
}
