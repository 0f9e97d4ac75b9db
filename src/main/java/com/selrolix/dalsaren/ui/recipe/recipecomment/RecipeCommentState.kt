/*
 * Holds the comment list of one recipe as a single flat list of rows (comments, separator lines
 * and expand-text rows), and rebuilds that list after each request: a page of top-level comments,
 * a page of child comments, a posted comment or a deleted comment. Each generate method copies
 * feeds into a mutable list, splices rows at indexes passed in by the caller, and returns a copy
 * of the state. The row layout matters throughout: a parent comment comes first, then its children
 * and expand text, then a Line row. Indexes must match the current feeds.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.appendAt
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.common.scrollToPosition
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.ui.recipe.recipecomment.ReecipeCommentItem.Line
import com.selrolix.dalsaren.util.LCLogger

/**
 * Immutable screen state; feeds is the list the screen renders, and every change goes through
 * copy.
 */
data class RecipeCommentState(
    val id: String = "",
    val feeds: List<ReecipeCommentItem> = emptyList(),
    val cursor: String = "",
    val request: Async<Pair<List<ReecipeCommentItem>, String>> = Uninitialized,
    val childCommentRequest: Async<Pair<List<ReecipeCommentItem.RecipeComment>, String>> = Uninitialized,
    val postCommentRequest: Async<Pair<ReecipeCommentItem.RecipeComment, Int>> = Uninitialized,
    val deleteCommentRequest: Async<Pair<Int, Int>> = Uninitialized,
    val clear: Boolean = false
) : LanfanState() {

    companion object {
        const val TAG = "RecipeCommentState"
    }

    /**
     * Builds the starting state from screen arguments, so only the recipe id is set.
     */
    constructor(args: RecipeCommentArgs) : this(id = args.recipeId)

    fun generateNewState(
        request: Async<Pair<List<ReecipeCommentItem>, String>>,
        clear: Boolean
    ): RecipeCommentState {
        // A request that has not succeeded yet yields an empty page and an empty cursor.
        val newFeeds = request()?.first ?: emptyList()
        val newCursor = request()?.second ?: ""
        // With clear set, the new page replaces the list (a refresh); otherwise it is appended
        // after the current rows.
        val fPId: List<ReecipeCommentItem> = if (!clear) feeds + newFeeds else newFeeds
        LCLogger.d(TAG, "newFeed- size:${fPId.size}  -:$fPId")
        return this.copy(
            request = request,
            feeds = fPId,
            cursor = newCursor,
            clear = clear
        )
    }


    /**
     * Reads the cursor of the last page request rather than the cursor field, so it is false until
     * a page has loaded and whenever the server sent an empty cursor.
     */
    fun hasNextPage() = !request()?.second.isNullOrEmpty()


    fun generateNewChildState(
        request: Async<Pair<List<ReecipeCommentItem.RecipeComment>, String>>,
        insertIndex: Int,
        expandIndex: Int
    ): RecipeCommentState {
        val newFeeds = request()?.first ?: emptyList()
        val newCursor = request()?.second ?: ""

        // The row at expandIndex must be the parent's expand text, or the cast throws.
        val expandTextItem = (feeds[expandIndex] as ReecipeCommentItem.ExpandText)
        val fPId: MutableList<ReecipeCommentItem> = mutableListOf()
        fPId.addAll(feeds)

        if (newFeeds.isNotEmpty()) {

            // Uses the time of the first cached child. With no cached child, it falls back to a
            // fixed old date, so the comparison below is false.
            val firstTime = runCatching {
                LCConstants.dateTimeFormat().parse(
                    expandTextItem.childComments.firstOrNull()?.text ?: "1999-01-01 00:00"
                )
            }.getOrNull()?.time?:0
            // A time that fails to parse counts as 0, so the normal append path below is taken.
            val secondTime = runCatching {
                LCConstants.dateTimeFormat().parse(newFeeds.first().text)
            }.getOrNull()?.time?:0
            // True when the first cached child is newer than the first loaded child.
            if (firstTime > secondTime) {
                // Mavericks appendAt keeps only the first size-1 cached children and appends the
                // loaded page after them.
                val uniqueNewFeeds =
                    expandTextItem.childComments.appendAt(
                        newFeeds,
                        expandTextItem.childComments.size-1
                    )
                val updateExpandTextItem = expandTextItem.copy(
                    needRequestNextPageSubComments = newCursor.isNotEmpty(),
                    subCursor = newCursor,
                    childCommentsSize = uniqueNewFeeds.size,
                    childComments = uniqueNewFeeds,
                    hasNextPageInCache = newCursor.isNotEmpty()
                )
                val targetRecipeItem =
                    (feeds[insertIndex - 1] as ReecipeCommentItem.RecipeComment).copy(
                        childComments = uniqueNewFeeds
                    )

                // Two removals at the same index drop the row above the expand text and the expand
                // text itself. For example, [P, C1, E] with expandIndex 2 becomes [P], then [P,
                // E'], then [P, N…, E'].
                fPId.removeAt(expandIndex - 1)
                fPId.removeAt(expandIndex - 1)
                fPId.add(expandIndex - 1, updateExpandTextItem)
                fPId.addAll(expandIndex - 1, newFeeds)
                //父评论也要更新
                fPId.removeAt(insertIndex - 1)
                fPId.add(insertIndex - 1, targetRecipeItem)
                return this.copy(
                    childCommentRequest = request,
                    feeds = fPId
                )
            }


        }

        // Normal path: loaded children go after the cached ones, and the expand text keeps the new
        // cursor for the next page.
        val uniqueNewFeeds = expandTextItem.childComments + newFeeds
        val updateExpandTextItem = expandTextItem.copy(
            needRequestNextPageSubComments = newCursor.isNotEmpty(),
            subCursor = newCursor,
            childCommentsSize = uniqueNewFeeds.size,
            childComments = uniqueNewFeeds,
            hasNextPageInCache = newCursor.isNotEmpty()
        )
        val targetRecipeItem =
            (feeds[insertIndex - 1] as ReecipeCommentItem.RecipeComment).copy(
                childComments = uniqueNewFeeds
            )
        // Replaces the expand text in place, then inserts the loaded children in front of it, so
        // the expand text stays below them.
        fPId.removeAt(expandIndex)
        fPId.add(expandIndex, updateExpandTextItem)
        fPId.addAll(expandIndex, newFeeds)
        //父评论也要更新
        fPId.removeAt(insertIndex - 1)
        fPId.add(insertIndex - 1, targetRecipeItem)

        return this.copy(
            childCommentRequest = request,
            feeds = fPId
        )
    }


    /**
     * Inserts a freshly posted comment into feeds and asks the screen to scroll to it after 200
     * ms. The second value of the result gives the expand-text row or -1.
     */
    fun generateNewPostCommentState(
        request: Async<Pair<ReecipeCommentItem.RecipeComment, Int>>,
        insertIndex: Int,
        parentId: String,
        liveData: MutableLiveData<Int>,
    ): RecipeCommentState {
        val fPId: MutableList<ReecipeCommentItem> = mutableListOf()
        fPId.addAll(feeds)
        val postComment = request()
        postComment?.apply {
            val postRecipeComment = this.first.copy(parentId = parentId)
            // -1 表示没有展开文本，否则是展开文本的位置
            val expandTextPosition = this.second

            // A new top-level comment goes in at insertIndex together with its own Line row. The
            // Line id is the comment id plus "line".
            if (postRecipeComment.isParent) {
                val newParentItems =
                    mutableListOf(postRecipeComment, Line(postRecipeComment.id + "line"))
                fPId.addAll(insertIndex, newParentItems)
                scrollToPosition(liveData, insertIndex, delay = 200L)
            } else {
                if (expandTextPosition == -1) {
                    // A child without expand text goes just above the first Line at or after
                    // insertIndex, which closes its parent's block. If no Line is found, feeds
                    // stay unchanged.
                    val lineIndex = findLineIndex(fPId, insertIndex, fPId.lastIndex)
                    if (lineIndex != -1) {
                        fPId.add(lineIndex, postRecipeComment)
                    } else {
                        return@apply
                    }
                    val recipeCommentItem =
                        fPId[insertIndex - 1] as? ReecipeCommentItem.RecipeComment
                    // If the row above insertIndex is not a comment, the child inserted above is
                    // kept, but no expand text is added and there is no scroll.
                    if (recipeCommentItem == null) {
                        return@apply
                    }

                    //插入评论头布局,兼容一个子评论的情况
                    (fPId[insertIndex] as? ReecipeCommentItem.RecipeComment)?.apply {
                        // The post now follows an older child, so the parent has two children and
                        // gets an expand text. For example, [P, C, L] with insertIndex 1 becomes
                        // [P, C, N, L], then [P, C, N, E, L].
                        if (this.id != postRecipeComment.id) {
                            fPId.add(
                                insertIndex + 2,
                                ReecipeCommentItem.ExpandText(
                                    "${recipeCommentItem.id}ExpandText",
                                    false,
                                    false,
                                    "",
                                    recipeCommentItem.id,
                                    2,
                                    listOf(this, postRecipeComment),
                                    false
                                )
                            )
                        }
                    }

                    // lineIndex+1 is where the Line row moved after the insertion.
                    scrollToPosition(liveData, lineIndex + 1, delay = 200L)

                } else {
                    // Reads from feeds, not fPId, since nothing has been inserted yet. Any other
                    // row type aborts without change.
                    val updateExpandTextItem =
                        (feeds[expandTextPosition] as? ReecipeCommentItem.ExpandText)?.let {
                            it.copy(
                                childCommentsSize = it.childCommentsSize + 1,
                                childComments = it.childComments + listOf(
                                    postRecipeComment
                                )
                            )
                        } ?: return@apply

                    // The post takes the expand text's row and the updated expand text moves down
                    // by one.
                    fPId.removeAt(expandTextPosition)
                    fPId.add(expandTextPosition, postRecipeComment)
                    fPId.add(expandTextPosition + 1, updateExpandTextItem)

                    scrollToPosition(liveData, expandTextPosition + 1, delay = 200L)
                }
            }
        }

        return this.copy(
            postCommentRequest = request,
            feeds = fPId
        )
    }


    /**
     * Removes a comment row. The second value of the result is the expand-text row or -1; the row
     * at deleteIndex must be a comment, or nothing changes.
     */
    fun generateNewDeleteState(
        request: Async<Pair<Int, Int>>,
        deleteIndex: Int
    ): RecipeCommentState {
        val fPId: MutableList<ReecipeCommentItem> = mutableListOf()
        fPId.addAll(feeds)
        request()?.apply {
            var expandTextItemPosition = this.second
            val targetFeedItem =
                (feeds[deleteIndex] as? ReecipeCommentItem.RecipeComment) ?: return@apply
            if (targetFeedItem.isParent) {
                //带着分割线一起删
                if (expandTextItemPosition == -1) {
                    // A parent with no expand text is followed by its Line, which is removed with
                    // it. Otherwise one more row, such as a single child, is also removed.
                    if (fPId[deleteIndex + 1] is Line) {
                        fPId.removeAll(fPId.subList(deleteIndex, deleteIndex + 2))
                    } else {
                        fPId.removeAll(fPId.subList(deleteIndex, deleteIndex + 3))
                    }
                } else {
                    // Removes the parent through the row after its expand text, which is
                    // expandTextItemPosition+1.
                    fPId.removeAll(fPId.subList(deleteIndex, expandTextItemPosition + 2))
                }

            } else {
                if (expandTextItemPosition == -1) {
                    fPId.removeAt(deleteIndex)
                } else {
                    //只能删除是子评论的情况,此时失效的是展开文本的位置
                    val expandTextItem =
                        (feeds[expandTextItemPosition] as? ReecipeCommentItem.ExpandText)
                            ?: return@apply
                    val updateExpandTextItem = expandTextItem.copy(
                        childCommentsSize = expandTextItem.childCommentsSize - 1,
                        childComments = ArrayList(expandTextItem.childComments).also {
                            it.remove(targetFeedItem)
                        }
                    )
                    // The expand text is replaced before removeAt(deleteIndex). The child sits
                    // above it, so the expand text's index is still valid at that point.
                    if (updateExpandTextItem.expandOrRetractState) {
                        //展开情况  删除子评论，然后更新展开文本
                        fPId.removeAt(expandTextItemPosition)
                        fPId.add(expandTextItemPosition, updateExpandTextItem)
                        fPId.removeAt(deleteIndex)
                    } else {
                        if (updateExpandTextItem.childComments.size > 1) {
                            //剩余评论数大于1
                            //更新展开文本 删除子评论
                            fPId.removeAt(expandTextItemPosition)
                            fPId.add(expandTextItemPosition, updateExpandTextItem)
                            fPId.removeAt(deleteIndex)
                        } else {
                            //剩余评论数不大于1
                            //移除展开文本，展开父评论,要删除评论数为一的情况，ExpandText和子评论都需要删除
                            fPId.removeAt(expandTextItemPosition)
                            fPId.remove(targetFeedItem)
                            if (updateExpandTextItem.childCommentsSize == 0)
                                if (updateExpandTextItem.childComments.isNotEmpty())
                                    fPId.add(deleteIndex,updateExpandTextItem.childComments.first())
                        }

                    }
                }

            }
        }
        return this.copy(
            deleteCommentRequest = request, feeds = fPId
        )
    }

    /**
     * Linear scan of start..end inclusive for the first Line row. It returns -1 when none is found
     * or when start > end.
     */
    private fun findLineIndex(fPId: MutableList<ReecipeCommentItem>, start: Int, end: Int): Int {
        if (start <= end)
            for (index in (start..end)) {
                if (fPId[index] is Line)
                    return index
            }
        return -1
    }


    /**
     * Counts page, child-page and post requests; a pending delete does not make the state loading.
     */
    override fun isLoading(): Boolean = request is Loading ||
            childCommentRequest is Loading ||
            postCommentRequest is Loading

}
