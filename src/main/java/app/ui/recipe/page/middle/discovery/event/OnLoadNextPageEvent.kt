/*
 * Immutable event pairing a selected recipe, receiver and flow id with loaded video models,
 * defaulting to none.
 */
package app.ui.recipe.page.middle.discovery.event

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

data class OnLoadNextPageEvent(
    val selectedRecipeId: String,
    val receiver: Int,
    val flowId: String,
    val newData: List<RecipeVideoModel> = emptyList()
) {
    /**
     * Returns the stored receiver unchanged.
     */
    fun receiverId(): Int {
        return receiver
    }

    companion object
}
