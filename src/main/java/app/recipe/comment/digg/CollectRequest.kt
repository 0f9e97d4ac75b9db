/*
 * Collapses the ExpandText entry at index, setting its reply count to its current number of
 * children, and hands the change to the view model as an ArticleItem reducer.
 */
package app.recipe.comment.digg

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentViewModel

class CollectRequest(
	val viewModel: RecipeCommentViewModel,
	val index: Int,
	val count: Int
) : Function1<RecipeCommentState, Unit> {
	override fun invoke(state: RecipeCommentState) {
		if (state.isLoading) {
			return
		}
		// The cast throws if the entry at index is not an ExpandText.
		val item = state.feeds[index] as ReecipeCommentItem.ExpandText
		val newItem = item.copy(
			isExpanded = false,
			replyCount = item.children().size,
		)

		viewModel.updateState(stateChange = ArticleItem(this, newItem, item))
	}
}
