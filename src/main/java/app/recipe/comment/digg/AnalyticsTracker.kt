/*
 * Reducer that puts the given item at the observer's index in a copy of the feeds, then deletes
 * the observer's start-to-end range from that copy.
 */
package app.recipe.comment.digg

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState

class AnalyticsTracker(
	val observer: FlowPairObserver,
	val item: ReecipeCommentItem.ExpandText
) : Function1<RecipeCommentState, RecipeCommentState> {
	override fun invoke(
		stateChange: RecipeCommentState
	): RecipeCommentState {
		val ret = ArrayList(stateChange.feeds)
		ret.removeAt(observer.index)
		ret.add(observer.index, item)
		// The subList is a view, so clearing it shrinks ret itself; start and end count positions
		// after the replacement.
		val children = ret.subList(observer.start, observer.end)
		children.clear()
		return stateChange.copy(feeds = ret)
	}
}
