/*
 * Holds the state of a recipe's comment list as one flat list of rows and changes it for liking,
 * deleting, posting, paging and expanding or collapsing replies. Each top-level comment takes a
 * block of rows: the comment, its loaded replies, an optional ExpandText row that keeps the full
 * reply list, and a closing Line row. Most actions read state inside withState, send a
 * RecipeMetaRepository request through execute, and hand the async result to a generate* helper
 * that rebuilds the feeds. The mutable fields hold the current reply target from the input box and
 * should be set before deleteComment or postComment, then cleared with reset.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ioToMain

/**
 * Feeds, loading flags and request status live in the MvRx state, while the reply-target fields
 * and LiveData objects stay on the ViewModel itself.
 */
class RecipeCommentViewModel(recipeCommentState: RecipeCommentState) :
    LanfanViewModel<RecipeCommentState>(recipeCommentState) {

    /**
     * MvRx builds the ViewModel through this companion and passes the initial state straight to
     * the constructor.
     */
    companion object : MvRxViewModelFactory<RecipeCommentViewModel, RecipeCommentState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: RecipeCommentState
        ): RecipeCommentViewModel {
            return RecipeCommentViewModel(state)
        }

    }

    // 回复时被回复评论的 Id，发表时作为 parentId，默认 "0"
    var commentId: String = "0"

    //用来存评论或者回复评论的文字
    var content: String = ""

    //获取刷新评论，回复评论时的 Id
    var targetId: String = ""

    // 二级评论回复所对应的评论在一级评论列表里的Index，一级评论没有赋值默认为-1 二级评论的回复默认为父评论在一级评论中的index
    var replyIndex: Int = -1

    // 回复的是一级还是二级评论
    var replyToId: String = "0"

    // 输入框提示文字
    var inputHint: String =
        LCApp.instance.getString(com.selrolix.dalsaren.R.string.comment_reply_placeholder)


    // 是否正在提交评论
    val submitting = MutableLiveData<Boolean>()

    //是否正在删除评论
    val deleting = MutableLiveData<Boolean>()
    val postResult = MutableLiveData<Pair<Boolean, Boolean>>()
    /**
     * Handed as an argument to generateNewPostCommentState when a post finishes.
     */
    val replyCount = MutableLiveData<Int>()

    /**
     * isDigg is the liked flag before the tap: false sends like and true sends unlike. The request
     * is subscribed without waiting for its result, and the counts change locally at once. For
     * example, 5 diggs with isDigg false become 6, digged becomes true and the like animation
     * plays.
     */
    fun updateDiggState(targetId: String, isDigg: Boolean) {
        disposeOnClear(
            if (!isDigg) RecipeMetaRepository.instance.like(targetId)
                .subscribe()
            else RecipeMetaRepository.instance.unlike(targetId).subscribe()

        )
        withState { state ->
            val targetIndex = state.feeds.indexOfFirst { it is ReecipeCommentItem.RecipeComment && it.id == targetId }
            // Finds the ExpandText row in the target's block, so the cached full reply list it
            // holds gets the same change as the visible row.
            val expandTextItem = findExpandIndexFor(targetIndex, state.feeds)

            val reComments = state.feeds.map { item ->
                when {
                    item is ReecipeCommentItem.RecipeComment -> {
                        val nDiggs = if (targetId == item.id) {
                            if (!isDigg) item.nDiggs + 1 else item.nDiggs - 1
                        } else {
                            item.nDiggs
                        }
                        val digged =
                            if (targetId == item.id) !item.digged else item.digged // 如果是该条赞，则取反，否则使用原本的
                        item.copy(
                            needPlayDiggAnim = (targetId == item.id) && !isDigg,
                            digged = digged,
                            nDiggs = nDiggs
                        )
                    }
                    item is ReecipeCommentItem.ExpandText -> {
                        // Only the ExpandText whose index field equals the position found above
                        // has its cached children updated.
                        if (expandTextItem == item.index) {
                            val childList = item.childList.map {
                                val nDiggs = if (targetId == it.id) {
                                    if (!isDigg) it.nDiggs + 1 else it.nDiggs - 1
                                } else {
                                    it.nDiggs
                                }
                                val digged =
                                    if (targetId == it.id) !it.digged else it.digged // 如果是该条赞，则取反，否则使用原本的
                                it.copy(
                                    needPlayDiggAnim = false,
                                    digged = digged,
                                    nDiggs = nDiggs
                                )
                            }
                            item.copy(childList = childList)
                        } else {
                            item
                        }
                    }
                    else -> {
                        item
                    }

                }
            }
            setState { copy(feeds = reComments) }
        }


    }

    /**
     * 点击删除
     */
    fun deleteComment() {
        // Returns without a request when the user is not logged in.
        if (!checkLogin(LCApp.instance)) {
            return
        }
        val deleteId = if (replyToId == "0") {
            commentId //一级评论，则删除原始评论的 id
        } else {
            replyToId // 二级评论，则取被回复的评论的 id
        }
        // The reply index is copied now because the mutable fields may be reset before the request
        // returns.
        val deleteIndex = replyIndex
        withState { state ->
            val chain =
                RecipeMetaRepository.instance.deleteComment(deleteId).subscribeOn(ioToMain())
                    .observeOn(ioToMain())
                    .map {
                        // Runs on a feeds snapshot taken when the delete started, not when the
                        // response arrives.
                        val expandIndex = findExpandIndexFor(deleteIndex, state.feeds)
                        LCLogger.log(
                            "RecipeCommentViewModel",
                            "deleteComment: deleteIndex =" + deleteIndex + ", expandIndex = " + expandIndex
                        )
                        Pair(it, expandIndex)
                    }

            // The deleted flag and the ExpandText position both go to generateNewDeleteState,
            // which removes the row.
            execute(chain) { async -> generateNewDeleteState(async, deleteIndex) }
        }
    }

    /**
     * 收起二级评论
     */
    fun shrink(start: Int, end: Int, index: Int) {
        // Ignored while a request is loading, so positions cannot shift during an async rebuild.
        withState { state ->
            if (state.isLoading) {
                return@withState
            }
            // The row at index must be an ExpandText, or the cast throws.
            val item = state.feeds[index] as ReecipeCommentItem.ExpandText
            // The ExpandText returns to its collapsed form with one reply counted, and cached
            // paging is dropped.
            val feed = item.copy(expand = true, hasNextPageInCache = false, childCommentsSize = 1)

            setState {
                copy(feeds = feeds.toMutableList().apply {
                    removeAt(index)
                    add(index, feed)
                    // Only the rows at these positions go, not equal rows elsewhere.
                    subList(start, end).clear()
                })
            }
        }
    }

    /**
     * 二级评论点击回复查看更多
     */
    fun expand(pre: Int, index: Int) {
        withState { state ->
            if (state.isLoading) {
                return@withState
            }
            // This cast also throws if index does not point at an ExpandText row.
            val item = state.feeds[index] as ReecipeCommentItem.ExpandText
            val feed = item.copy(expand = false, childCommentsSize = item.childList.size)

            setState {
                copy(feeds = feeds.toMutableList().apply {
                    removeAt(index)
                    add(index, feed)

                    // The full cached reply list from the ExpandText is put back in front of it,
                    // starting at pre.
                    val totalList = item.childList
                    val newList = mutableListOf<ReecipeCommentItem.RecipeComment>().apply {
                        addAll(totalList)
                    }

                    removeAll(subList(pre, index))
                    addAll(pre, newList)
                })
            }
        }
    }

    /**
     * Puts every reply-target field back to its declared default, so the next post counts as a
     * top-level comment.
     */
    fun reset() {
        content = ""
        replyToId = "0"
        commentId = "0"
        targetId = ""
        replyIndex = -1
        inputHint =
            LCApp.instance.getString(com.selrolix.dalsaren.R.string.comment_reply_placeholder)
    }

    /**
     * 子评论展开点击
     *
     *  1. 从网络 loading 完成
     *  2. 将 ExpandText 之后的对应的被清空的子评论列表补充
     */
    fun fetchChildComments(subCursor: String, parentId: String, pre: Int, position: Int) {
        withState { state ->
            if (state.isLoading) {
                return@withState
            }
            // The request uses the recipe id from state and the cursor of this reply page. Each
            // returned comment is built as a child row, with isParent set to false.
            val chain = RecipeMetaRepository.instance.fetchChildComments(state.id, subCursor, parentId)
                .subscribeOn(ioToMain())
                .observeOn(ioToMain())
                .map { pair ->
                    val childav = pair.first.map { it ->
                        ReecipeCommentItem.RecipeComment.from(it, false)
                    }
                    childav to pair.second
                }

            // pre and position tell generateNewChildState where in the feeds the new replies go.
            execute(chain) { async -> generateNewChildState(async, pre, position) }
        }
    }

    /**
     * 点击评论
     */
    fun postComment(source: String) {
        if (!checkLogin()) return
        TrackUtil.trackComment(source)
        // The reply-target fields are copied first, so a reset during the async work cannot change
        // this post.
        val originalReplyIndex = replyIndex
        val originalMentionId = replyToId
        val originalText = content
        val originalParentId = commentId

        withState { state ->
            if (state.isLoading) {
                return@withState
            }
            LCLogger.log(
                "RecipeCommentViewModel",
                "mentionId = $originalMentionId" + " \n text=" + originalText + " \n parentId = " + originalParentId + " \n replyIndex = " + originalReplyIndex
            )
            // A replyIndex of -1 means a top-level comment; any other value is a reply.
            val isParent = originalReplyIndex == -1
            var index = 0
            // Works out the insert position. For example, replying to a parent at row 3 gives 4,
            // just below it. Replying to a child at row 5 whose block has an ExpandText at row 7
            // gives 7. If no ExpandText comes before the block's Line, index stays at 5.
            if (originalReplyIndex != -1) {
                // Stops quietly if the row at replyIndex is not a comment.
                val recipeComment =
                    state.feeds[originalReplyIndex] as? ReecipeCommentItem.RecipeComment ?: return@withState
                index = if (recipeComment.isParent) {
                    // 回复一级评论
                    originalReplyIndex + 1
                } else {
                    // 回复二级评论，取其所在展开项的 index
                    findExpandIndexFor(
                        originalReplyIndex,
                        state.feeds
                    ).takeIf { it != -1 } ?: originalReplyIndex
                }
            }
            // 若输入文字为空，则不提交
            if (originalText.isNullOrEmpty() || originalText.trim().isEmpty()) {

                // Blank or whitespace-only text is dropped after the position is computed, and no
                // request is sent.
                return@withState
            }

            // Top-level comments use postComment and replies use postReply. Both get the recipe
            // id, parent id, mention id and text.
            val chain = RecipeMetaRepository.instance.run {
                if (isParent) {
                    postComment(state.id, originalParentId, originalMentionId, originalText)
                }
               else {
                    postReply(
                        state.id,
                        originalParentId,
                        originalMentionId,
                        originalText
                    )
                }
            }
                .subscribeOn(ioToMain())
                .map { cm ->
                    val recipeComment =
                        ReecipeCommentItem.RecipeComment.from(cm, isParent)
                    // New top-level comments have no ExpandText. For replies, the search starts at
                    // the computed insert position.
                    val expandIndex = if (recipeComment.isParent) {
                        -1
                    } else {
                        // 寻找被回复的一级评论对应的展开项 index
                        findExpandIndexFor(index, state.feeds)
                    }
                    LCLogger.log(
                        "RecipeCommentViewModel",
                        "postComment: replyIndex = $originalReplyIndex, expandIndex = " + expandIndex
                    )
                    recipeComment to expandIndex
                }

            // replyCount goes along so the state helper can reach the LiveData for the reply
            // count.
            execute(chain) { async -> generateNewPostCommentState(async, index, originalReplyIndex, replyCount) }
        }
    }

    /**
     * Scans forward from replyIndex through the same comment block. A Line ends the block, so the
     * first ExpandText found before it is returned. For feeds [C, c, c, ExpandText, Line] and
     * replyIndex 1, the result is 3. An index past the end returns -1.
     */
    private fun findExpandIndexFor(replyIndex: Int, feeds: List<ReecipeCommentItem>): Int {
        if (replyIndex == -1) {
            // -1 表示发表一级评论，无展开项
            return -1
        }
        for (i in replyIndex..feeds.lastIndex) {
            when (feeds[i]) {
                is ReecipeCommentItem.ExpandText -> return i
                is ReecipeCommentItem.Line -> return -1
            }
        }
        return -1
    }

    /**
     * Runs on the IO launcher and reports the comment under the fixed type string
     * "recipe_comment".
     */
    fun report(commentId: String, reason: Int) = launchIO {
        RecipeMetaRepository.instance.report(commentId,"recipe_comment",reason)
    }

    /**
     * 刷新或加载更多评论
     */
    fun fetchFeeds(reset: Boolean) {
        // This guard checks the request Async rather than isLoading, so a second refresh or page
        // load cannot start while one is running.
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            // A reset sends a null cursor to reload from the start; otherwise the stored cursor
            // loads the next page.
            val chain = RecipeMetaRepository.instance.fetchComments(state.id, if (reset) null else state.cursor)
                .map { pair ->
                    val newList = mutableListOf<ReecipeCommentItem>()
                    for (index in pair.first.indices) {
                        // On a page load, a Line row separates the new page from the old one, but
                        // only if the old feed ends in a comment row.
                        if (index == 0) {
                            //只在该页的第一个addline
                            if (!reset) {
                                // 加载更多需要增加Line
                                state.feeds.lastOrNull()
                                    ?.takeIf { it is ReecipeCommentItem.RecipeComment }
                                    ?.let {
                                        // The separator id is the comment id plus "_line", the
                                        // same scheme every block's closing Line uses.
                                        val id = (it as ReecipeCommentItem.RecipeComment).id + "_line"
                                        newList.add(
                                            ReecipeCommentItem.Line(
                                                id = id
                                            )
                                        )
                                    }
                            }
                        }

                        val current = pair.first[index]
                        val feed = ReecipeCommentItem.RecipeComment.from(current, true)
                        newList.add(feed)
                        // Replies embedded in the comment are flattened in directly below it.
                        if (feed.subComments.isNotEmpty()) {
                            newList.addAll(feed.subComments)
                            // The ExpandText row is added only when more reply pages exist. It
                            // starts expanded and keeps the embedded replies as childList. For
                            // comment 42, its id is "42_ExpandText".
                            if (feed.hasNextPageSubComments) {
                                newList.add(
                                    ReecipeCommentItem.ExpandText(
                                        id = "${current.id}_ExpandText",
                                        expand = true,
                                        hasNextPageInCache = feed.hasNextPageSubComments,
                                        subCursor = feed.subCursor,
                                        parentId = feed.id,
                                        childCommentsSize = feed.subComments.size,
                                        childList = feed.subComments
                                    )
                                )

                            }
                        }
                        // Every block ends with a Line, which findExpandIndexFor uses as the block
                        // boundary.
                        newList.add(ReecipeCommentItem.Line((current.id + "_line")))
                    }
                    Pair(newList, pair.second)
                }

            // The reset flag goes to generateNewState, which decides whether to replace the feeds
            // or append to them.
            execute(chain) { async -> generateNewState(async, reset) }
        }
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Raising darkModeValue makes each comment row unequal to its old copy, so those rows are
        // treated as changed and bound again. Other row types are left as they were.
        withState { state ->
            val newFeeds = state.feeds.map {
                if (it is ReecipeCommentItem.RecipeComment) {
                    it.copy(darkModeValue = it.darkModeValue + 1)
                } else {
                    it
                }
            }
            setState { copy(feeds = newFeeds) }
        }
    }

    fun setEditing(editing: Boolean) {}

}
