/*
 * Posts a top-level comment or a reply for the current state's id and does nothing while loading
 * or when the text is blank. PostCommentOwner builds the request, which is chained with
 * SchedulerProvider.get() and a CheckListObserver. The view model's collectResult then receives it
 * with a DateHeaderItem carrying the computed index.
 */
package app.recipe.comment.digg

import app.recipe.comment.digg.PostCommentOwner
import app.recipe.comment.util.Logger
import app.recipe.comment.util.SchedulerProvider
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentViewModel

class DiscoveryFragmentFactory(
	val viewModel: RecipeCommentViewModel,
	val mentionId: String,
	val text: String,
	val parentId: String,
	val replyIndex: Int
) : Function1<RecipeCommentState, Unit> {
	override fun invoke(
		state: RecipeCommentState
	) {
		if (state.isLoading) {
			return
		}
		Logger.d(
			"RecipeCommentViewModel",
			"mentionId = $mentionId \n text=$text \n parentId = $parentId \n replyIndex = $replyIndex"
		)
		// A replyIndex of -1 means a top-level post at position 0; a reply under an expanded
		// comment moves one past it, e.g. replyIndex 3 gives 4, or stays 3 if collapsed.
		val index = if (replyIndex == -1) {
			0
		} else {
			// The method exits without posting when this entry is not a CommentItem.
			val item = state.feeds[replyIndex] as? ReecipeCommentItem.CommentItem ?: return
			if (item.isExpanded) {
				replyIndex + 1
			} else {
				replyIndex
			}
		}
		if (text.isEmpty() || text.trim().isEmpty()) {
			return
		}
		// isFloor chooses postComment over postReply and is also handed to CheckListObserver.
		val isFloor = replyIndex == -1
		val published = if (isFloor) {
			PostCommentOwner.getInstance()
				.postComment(state.id, parentId, mentionId, text)
		} else {
			PostCommentOwner.getInstance().postReply(
				state.id,
				parentId,
				mentionId,
				text
			)
		}.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(SchedulerProvider.get()).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
			CheckListObserver(
				this,
				isFloor,
				index,
				state
			)
		)
		viewModel.collectResult(
			published,
			DateHeaderItem(this, index)
		)
	}
}
