/*
 * Marks the ExpandText entry at index as expanded and no longer in progress, with replyCount 1. It
 * then submits an AnalyticsTracker reducer that swaps the entry in and clears feeds from start to
 * end.
 */
package app.recipe.comment.digg

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentViewModel

class FlowPairObserver(
	val viewModel: RecipeCommentViewModel,
	val index: Int,
	val start: Int,
	val end: Int
) :
	Function1<RecipeCommentState, Unit> {
	override fun invoke(state: RecipeCommentState) {
		if (state.isLoading) {
			return
		}
		// A non-ExpandText entry here makes the cast throw.
		val item = state.feeds[index] as ReecipeCommentItem.ExpandText
		val newItem = item.copy(
			isExpanded = true,
			isExpandInProgress = false,
			replyCount = 1
		)
		viewModel.updateState(stateChange = AnalyticsTracker(
			this,
			newItem
		))
	}
}
