package app.recipe.comment.digg

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState

class CountChangeHandler(
	val observer: FlowRefreshObserver,
	val state: RecipeCommentState
) : Function1<RecipeCommentState, RecipeCommentState> {
	override fun invoke(
		stateChange: RecipeCommentState
	): RecipeCommentState {
		// Feeds are read from the captured state, not from stateChange, so the result reflects the
		// list as it was when this handler was built.
		val ret = ArrayList(state.feeds)
		// first argument is set to true, then the digg flag and its count are toggled
		val newItem = observer.item.copy(
			true,
			!observer.item.digged,
			if (!observer.item.digged) {
				// Toggles the count with the flag: 5 undigged becomes 6 digged.
				observer.item.nDiggs + 1
			} else {
				observer.item.nDiggs - 1
			}
		)
		ret.removeAt(observer.index)
		ret.add(observer.index, newItem)
		return stateChange.copy(feeds = ret)
	}
}
