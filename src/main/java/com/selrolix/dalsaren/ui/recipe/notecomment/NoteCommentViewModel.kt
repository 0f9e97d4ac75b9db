/*
 * Keeps the state of a note's comment list and handles its actions: loading pages of comments,
 * expanding and shrinking reply groups, liking, posting, replying, deleting and reporting. All
 * comments live in one flat feeds list in NoteCommentState. In it, each main comment is followed
 * by its shown replies, an optional ExpandText row and a Line row that closes the group. The
 * mutable fields (text, mentionId, parentId, replyIndex) hold the draft and its reply target
 * between UI events, and postComment and deleteComment read them. Network results flow through
 * MvRx execute into generate*State reducers, and summaries of the top comments are posted on
 * EventBus as OnNoteCommentsChangeEvent.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.note.OnNoteCommentsChangeEvent
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ioScheduler
import kotlinx.coroutines.Job

/**
 * Each action reads the current list in withState, then either replaces it with setState or starts
 * a repository request whose Async result is handed to a reducer.
 */
class NoteCommentViewModel(state: NoteCommentState) : LanfanViewModel<NoteCommentState>(state) {
    val userId = state.userId
    var text: String = ""
    /**
     * "0" means no mention target, and reset() restores it; deleteComment falls back to parentId
     * when this is still "0".
     */
    var mentionId: String = "0"
    var parentId: String = "0"
    var replyToName: String? = ""
    /**
     * Row index in feeds of the comment being replied to; -1 means the draft is a new top-level
     * comment.
     */
    var replyIndex: Int = -1
    var placeholder: String = LCApp.instance.getString(R.string.note_comment_write_comment)
    val deleting = MutableLiveData<Boolean>()
    /**
     * Handed to generateNewPostCommentState when a posted comment comes back.
     */
    val selectedIndex = MutableLiveData<Int>()
    val posting = MutableLiveData<Boolean>()
    val expandState = MutableLiveData<Pair<Boolean, Boolean>>()

    fun onIdle(isMem: Boolean) {

    }

    /**
     * MvRx builds the view model through this factory from the initial NoteCommentState.
     */
    companion object : MvRxViewModelFactory<NoteCommentViewModel, NoteCommentState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: NoteCommentState
        ): NoteCommentViewModel {
            return NoteCommentViewModel(state)
        }
    }

    /**
     * Returns the draft and reply target to the defaults of a new top-level comment, including the
     * default placeholder text.
     */
    fun reset() {
        text = ""
        mentionId = "0"
        parentId = "0"
        replyToName = ""
        placeholder = LCApp.instance.getString(R.string.note_comment_write_comment)
        replyIndex = -1
    }

    // 深色模式切换后让每条评论重新绑定
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        // Bumping darkModeValue makes each NoteComment unequal to its previous copy, so the list
        // sees changed items; ExpandText and Line rows are kept as they are.
        super.onDarkModeChanged(isDarkMode)
        withState {
            val newFeedsList = it.feeds.map {
                when (it) {
                    is NoteCommentItem.NoteComment -> {
                        it.copy(darkModeValue = it.darkModeValue + 1 )
                    }
                    else ->{
                        it
                    }
                }
            }
            setState {
                this.copy(feeds = newFeedsList)
            }
        }

    }

    /**
     * The comment is reported with the fixed target type "note_comment" inside a coroutine
     * launched by the base view model.
     */
    fun report(reason: String, commentId: Int): Job = launch {
        RecipeMetaRepository.instance.report(reason, "note_comment", commentId)
    }


    /**
     * Posts the draft text as a new comment or as a reply, depending on replyIndex. It does
     * nothing if login fails, if a load is running, if the reply target is not a NoteComment, or
     * if the text is blank.
     */
    fun postComment(noteId: String) {
        if (!checkLogin()) return

        TrackUtil.trackNoteComment(noteId)

        // The fields are copied into locals so that later changes to them, such as by reset(), do
        // not change this request or its insert position.
        val curReplyIndex = replyIndex
        val curMentionId = mentionId
        val curText = text
        val curParentId = parentId

        LCLogger.d(
            "NoteCommentViewModel",
            "postComment：before withState mentionId = $curMentionId \n text=$curText \n parentId = $curParentId \n replyIndex = $curReplyIndex"
        )
        withState {
            if (it.isLoading) return@withState
            LCLogger.d(
                "NoteCommentViewModel",
                "postComment：mentionId = $curMentionId \n text=$curText \n parentId = $curParentId \n replyIndex = $curReplyIndex"
            )
            // Choosing the insert row, for example: replyIndex -1 gives 0. A main comment at 3
            // gives 4. A reply at 5 whose group has ExpandText at 7 gives 7, or 5 if a Line comes
            // first.
            val position = if (curReplyIndex == -1) {
                //新评论插在列表最前面
                0
            } else {
                val feedItem = it.feeds[curReplyIndex] as? NoteCommentItem.NoteComment
                if (feedItem == null) return@withState
                if (!feedItem.isParent) {
                    //回复的子评论，要插在ExpandText的位置
                    val expandPosition = findExpandIndexFor(curReplyIndex, it.feeds)
                    if (expandPosition != -1) expandPosition else curReplyIndex

                } else {
                    //回复的是主评论，插在主评论下面
                    curReplyIndex + 1
                }

            }

            // The empty and blank-text check comes after the position step, so a blank draft still
            // returns without any request or event.
            if (curText.isEmpty() || curText.trim().isEmpty()) {
                return@withState
            }

            // ob is the repository stream for either a new comment or a reply; both are run the
            // same way below.
            val ob = if (curReplyIndex == -1) {
                val mainComment = it.feeds.firstOrNull { item ->
                    item is NoteCommentItem.NoteComment && item.isParent
                } as? NoteCommentItem.NoteComment

                // The event carries the new comment first, then the first existing main comment if
                // there is one, so at most two name/text pairs.
                val topComments: List<Pair<String, String>> = if (mainComment == null) {
                    listOf(Pair(UserRegistry2.instance.name, curText))
                } else {
                    listOf(
                        Pair(
                            UserRegistry2.instance.name,
                            curText
                        ), Pair(mainComment.name, mainComment.text)
                    )
                }
                // 是一条新评论
                EventBus.instance.postEvent(
                    OnNoteCommentsChangeEvent(it.id, topComments, false)
                )
                RecipeMetaRepository.instance.postNoteComment(it.id, curParentId, curMentionId, curText)
            } else {
                // 是一条回复
                EventBus.instance.postEvent(
                    OnNoteCommentsChangeEvent(it.id, isDelete = false)
                )
                RecipeMetaRepository.instance.replyNoteComment(it.id, curParentId, curMentionId, curText)
            }

            // The server's comment is turned into a list row. isParent is true only for a new
            // top-level comment, and for a reply the group's ExpandText is searched from the
            // chosen position in the list as it was before the request.
            ob.subscribeOn(ioScheduler())
                .observeOn(ioScheduler())

                .map { comment ->
                    val newComment = NoteCommentItem.NoteComment.from(comment, curReplyIndex == -1)
                    val expandPosition =
                        if (!newComment.isParent) findExpandIndexFor(position, it.feeds) else -1
                    LCLogger.d(
                        "NoteCommentViewModel",
                        "postComment: replyIndex = $curReplyIndex, expandIndex = $expandPosition"
                    )
                    // The new row and its group's ExpandText index, or -1, become the Success
                    // value that execute gives to generateNewPostCommentState.
                    Pair(newComment, expandPosition)
                }.execute { async ->
                    LCLogger.d(
                        "NoteCommentViewModel",
                        "postComment: execute replyIndex = $curReplyIndex"
                    )
                    generateNewPostCommentState(
                        async,
                        position,
                        curParentId,
                        selectedIndex
                    )
                }
        }
    }


    // 从 index 往后找到本组的 ExpandText，遇到分隔线即停止
    private fun findExpandIndexFor(index: Int, feeds: List<NoteCommentItem>): Int {
        // Example: from index 2 in [Main, r1, r2, Expand, Line], the scan returns 3. From 2 in
        // [Main, r1, r2, Line, Main2, Expand], it stops at the Line and returns -1.
        for (i in index until feeds.size) {
            if (feeds[i] is NoteCommentItem.ExpandText) {
                return i
            }
            if (feeds[i] is NoteCommentItem.Line) {
                break
            }
        }
        return -1
    }

    /**
     * Updates the like. The request is subscribed at once and disposed when the view model is
     * cleared, and the list is changed right away without waiting for the server.
     */
    fun updateDigg(commentId: String, isCancel: Boolean) {

        val d = if (!isCancel) {
            RecipeMetaRepository.instance.diggNoteComment(commentId)
        } else {
            RecipeMetaRepository.instance.cancelDiggNoteComment(commentId)
        }
        disposeOnClear(d.subscribe())
        withState {
            val replyIndex = it.feeds.indexOfFirst { item ->
                item is NoteCommentItem.NoteComment && item.id == commentId
            }
            // The group's ExpandText is found so that its cached childList, which expand() puts
            // back into the list, gets the same like change.
            val expandIndex = findExpandIndexFor(replyIndex, it.feeds)
            val newFeeds = it.feeds.map { item ->
                when (item) {
                    is NoteCommentItem.NoteComment -> {
                        val newDigg =
                            if (commentId == item.id) {
                                // For example, liking a comment with nDiggs 4 gives 5 and flips
                                // digged to true; cancelling gives 3 and flips digged back.
                                // digging is set only on a like of the matching comment.
                                if (!isCancel) item.nDiggs + 1 else item.nDiggs - 1
                            } else {
                                item.nDiggs
                            }
                        item.copy(
                            digged = if (commentId == item.id) !item.digged else item.digged,
                            nDiggs = newDigg,
                            digging = (item.id == commentId && !isCancel)
                        )
                    }
                    is NoteCommentItem.ExpandText -> {
                        // Only the ExpandText whose own index field equals the row found above has
                        // its stored replies updated; the others stay unchanged.
                        if (expandIndex == item.index) {
                            item.copy(childList = item.childList.map { comment ->
                                val newDigg =
                                    if (commentId == comment.id) {
                                        if (!isCancel) comment.nDiggs + 1 else comment.nDiggs - 1
                                    } else {
                                        comment.nDiggs
                                    }
                                comment.copy(
                                    digged = if (commentId == comment.id) !comment.digged else comment.digged,
                                    nDiggs = newDigg,
                                    digging = false
                                )
                            })
                        } else {
                            item
                        }
                    }

                    else -> {
                        item
                    }

                }

            }
            setState {
                this.copy(feeds = newFeeds)
            }
        }

    }


    /**
     * Collapses an expanded group: the ExpandText at parentIndex is replaced with a collapsed copy
     * showing a count of 1, then the reply rows from index up to expandIndex are cut out.
     */
    fun shrink(index: Int, expandIndex: Int, parentIndex: Int) {
        withState {
            if (it.isLoading)
                return@withState
            val expandText =
                (it.feeds[parentIndex] as NoteCommentItem.ExpandText).copy(
                    isExpand = true,
                    hasNextPage = false,
                    childCount = 1
                )

            setState {
                // Replacing the ExpandText in place keeps the list size, so index and expandIndex
                // still point at the same rows when the range is cleared. For example, [Main, r1,
                // r2, r3, Expand] with index 2, expandIndex 4 and parentIndex 4 becomes [Main, r1,
                // Expand].
                val newFeeds = ArrayList(feeds).apply {
                    removeAt(parentIndex)
                    add(parentIndex, expandText)
                    // Only the rows from index until expandIndex (end exclusive) go, not equal
                    // rows elsewhere.
                    subList(index, expandIndex).clear()
                }
                copy(feeds = newFeeds)
            }
        }
    }

    /**
     * Loads a page of main comments. With onlyLoadFirst it sends an empty cursor and starts from
     * the first page; otherwise it continues from state.cursor. A call made while the request is
     * Loading is dropped.
     */
    fun fetchFeeds(onlyLoadFirst: Boolean) {
        withState {
            if (it.request is Loading)
                return@withState

            RecipeMetaRepository.instance
                .fetchNoteComments(
                    it.id,
                    if (onlyLoadFirst) "" else it.cursor
                )  //主数据默认加载再刷新则为空
                .map { (mainCommentList, hasNextPage) ->
                    if (onlyLoadFirst) {
                        // On a first-page load, the names and texts of up to the first two main
                        // comments are posted; a missing user name or text becomes an empty
                        // string.
                        EventBus.instance.postEvent(OnNoteCommentsChangeEvent(it.id,
                            if (mainCommentList.isNotEmpty()) mainCommentList.subList(
                                0,
                                2.coerceAtMost(mainCommentList.size)
                            ).map { noteComment ->
                                val username = noteComment.user?.name ?: ""
                                val content = noteComment.text ?: ""
                                Pair(username, content)
                            } else listOf()
                        ))
                    }
                    // Flattening example: one main comment with two replies and more reply pages
                    // gives [Main, r1, r2, ExpandText, Line]. Without more pages it gives [Main,
                    // r1, r2, Line].
                    val generateList: ArrayList<NoteCommentItem> = arrayListOf()
                    mainCommentList.forEachIndexed { index, noteComment ->
                        if (index == 0 && !onlyLoadFirst) {  //只有加载更多才设置line， 等于0并且不是默认加载/刷新
                            // When a page is appended, a Line is first placed after the last
                            // existing row, but only if that row is a NoteComment.
                            val latestComment = it.feeds.lastOrNull()
                            if (latestComment != null && latestComment is NoteCommentItem.NoteComment) {
                                generateList.add(NoteCommentItem.Line(latestComment.id + "_line"))
                            }
                        }
                        val mainComment = NoteCommentItem.NoteComment.from(noteComment, true)
                        generateList.add(
                            mainComment
                        )
                        if (mainComment.subComments.isNotEmpty()) {
                            generateList.addAll(mainComment.subComments)
                            if (mainComment.hasNextPageSubComments) {  //只有主评论有下一页才能添加全部回复按钮
                                // The ExpandText keeps the reply cursor, the parent id, the shown
                                // count and the replies already shown, so later paging and
                                // expand/shrink can work from them.
                                generateList.add(
                                    NoteCommentItem.ExpandText(
                                        noteComment.id + "_ExpandText",
                                        true,
                                        mainComment.hasNextPageSubComments,
                                        mainComment.subCursor,
                                        mainComment.id,
                                        mainComment.subComments.size,
                                        mainComment.subComments
                                    )
                                )
                            }
                        }
                        generateList.add(NoteCommentItem.Line(noteComment.id + "_line"))
                    }
                    // The flat rows and the page flag go to generateNewState, which also gets
                    // onlyLoadFirst.
                    Pair(generateList, hasNextPage)
                }.execute { async ->
                    generateNewState(async, onlyLoadFirst)
                }
        }

    }

    /**
     * Loads the next page of replies for one main comment from childCursor. Each reply is mapped
     * as a non-parent row, and the positions are passed on to generateNewChildState.
     */
    fun fetchChildComments(
        childParentId: String,
        childCursor: String,
        parentIndex: Int,
        expandIndex: Int
    ) {
        withState {

            if (it.isLoading) return@withState
            RecipeMetaRepository.instance.fetchChildNoteComments(
                it.id,
                childParentId,
                childCursor
            )
                .subscribeOn(ioScheduler())
                .observeOn(ioScheduler())
                .map { (childCommentList, hasNextPage) ->
                    val generateList =
                        childCommentList.map {
                            NoteCommentItem.NoteComment.from(it, false)
                        }
                    Pair(generateList, hasNextPage)
                }
                .execute { async ->
                    generateNewChildState(async, parentIndex, expandIndex)
                }
        }
    }


    /**
     * Expands a group: the ExpandText at expandIndex becomes an open copy whose childCount is the
     * number of stored replies. The rows from index to expandIndex are then replaced by the stored
     * childList.
     */
    fun expand(index: Int, expandIndex: Int) {
        withState {
            if (it.isLoading) return@withState
            val expandText =
                it.feeds[expandIndex] as NoteCommentItem.ExpandText
            val showText = expandText.copy(isExpand = false, childCount = expandText.childList.size)


            setState {
                val newFeeds = ArrayList(feeds).apply {
                    removeAt(expandIndex)
                    add(expandIndex, showText)
                    // removeAll drops every row equal to one in that range, then the stored
                    // replies go in at index, in front of the ExpandText. For example, [Main, r1,
                    // Expand(childList r1,r2,r3)] with index 1 and expandIndex 2 becomes [Main,
                    // r1, r2, r3, Expand].
                    removeAll(subList(index, expandIndex))  //使用remove来删除子View,subList是一个引用
                    addAll(index, expandText.childList)
                }
                copy(feeds = newFeeds)
            }
        }
    }


    /**
     * Deletes the comment chosen by mentionId, or by parentId when no mention is set. Subscribers
     * are told before the request is sent.
     */
    fun deleteComment() {
        if (!checkLogin(
                LCApp.instance
            )
        ) {
            return
        }

        val commentId = if (mentionId == "0") parentId else mentionId
        val curReplyIndex = replyIndex

        withState {

            // The rows left as the note's top comments are the main comments other than the one
            // being deleted; up to two of them go into the delete event, and an empty list is sent
            // if none remain.
            val replySubCommentList = it.feeds.filter { item ->
                item is NoteCommentItem.NoteComment && item.isParent && item.id != commentId
            }

            if (replySubCommentList.isNotEmpty()) {
                val candidateReplySubCommentList = replySubCommentList.subList(
                    0,
                    2.coerceAtMost(replySubCommentList.size)
                )
                EventBus.instance.postEvent(
                    OnNoteCommentsChangeEvent(
                        it.id,
                        candidateReplySubCommentList.map { item ->
                            item as NoteCommentItem.NoteComment
                            Pair(
                                item.name,
                                item.text
                            )
                        },
                        true
                    )
                )
            } else {  //先删除再请求也通知下
                EventBus.instance.postEvent(
                    OnNoteCommentsChangeEvent(
                        it.id,
                        listOf(),
                        true
                    )
                )
            }

            // The group's ExpandText index is worked out from replyIndex in the list as it was
            // before the delete, and it is passed, together with the server's int result, to
            // generateNewDeleteState.
            RecipeMetaRepository.instance.deleteNoteComment(commentId)
                .subscribeOn(ioScheduler())
                .observeOn(ioScheduler())
                .map { int ->
                    val expandIndex =
                        findExpandIndexFor(curReplyIndex, it.feeds)
                    LCLogger.d(
                        "NoteCommentViewModel",
                        "deleteComment: deleteIndex =$curReplyIndex, expandIndex = $expandIndex"
                    )

                    Pair(int, expandIndex)
                }.execute { async ->
                    generateNewDeleteState(
                        async,
                        curReplyIndex
                    )
                }

        }
    }

}
