package app.recipe.comment.digg

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState

class ExpandFeedsAction(
    private val outer: RecipeCommentExpander,
    private val commentItem: CommentItem,
    private val userItem: CommentItem
) : Function1<RecipeCommentState, RecipeCommentState> {

    override fun invoke(state: RecipeCommentState): RecipeCommentState {
        // Edits a copy, leaving state.feeds untouched; requires insertIndex <= expandIndex < size,
        // else removeAt and subList throw.
        val feeds = ArrayList(state.feeds)
        /*
            原来
            A insertFeeds B C D expandIndex
         */
        feeds.removeAt(outer.expandIndex)
        /*
            修改
            A B C D expand
         */
        feeds.add(outer.expandIndex,commentItem)
        /*
            修改
            A expand
         */
        val removedList = feeds.subList(outer.insertIndex, outer.expandIndex)
        feeds.removeAll(removedList)
        /*
            修改
            A insertFeedsB insertFeedsC insertFeedsD expand
         */
        feeds.addAll(outer.insertIndex,userItem.items)
        return state.copy(feeds = feeds)
    }
}
