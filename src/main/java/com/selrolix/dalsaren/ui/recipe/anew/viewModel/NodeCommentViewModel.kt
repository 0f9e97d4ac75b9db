package com.selrolix.dalsaren.ui.recipe.anew.viewModel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.draberia.dalsaren.common.ktx.lcLaunch
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.error.wrap
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentData
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData
import com.selrolix.dalsaren.ui.recipe.anew.data.DraroDorData
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import unnamed.Analytics
import unnamed.CommentDeleteSource
import unnamed.CommentItem
import unnamed.CommentNode
import unnamed.CommentNodeMeta
import unnamed.CommentPostSource
import unnamed.CommentUiEvent
import unnamed.DiggResultHandler
import unnamed.ErrorEvent
import unnamed.ListItem
import unnamed.LiveDataConfig
import unnamed.MainSchedulers
import unnamed.NetworkUtils
import unnamed.NextActionObservable
import unnamed.NoteCommentDeleteSource
import unnamed.NoteCommentDiggSource
import unnamed.NoteCommentItem
import unnamed.NoteCommentUndiggSource
import unnamed.NoteDeleteSource
import unnamed.NoteItem
import unnamed.NoteNodeMeta
import unnamed.OwnCommentItem
import unnamed.PagingState
import unnamed.ReplyPostSource
import unnamed.RxFunctions
import unnamed.UserSession
import unnamed.ViewModelBase
import unnamed.WorkerSchedulers

open class NodeCommentViewModel : ViewModelBase() {
    var userNotesLoaded = false
    var userNotesAppended = false
    var commentPosition = 0
    var nextCursor: String? = null
    var noteNode: RecipeCommentNodeData? = null
    var feedStage = 0
    var listType = 0
    var listOrder = 0
    var pageSize = 0
    var recipeId = ""
    var parentNoteId = ""
    var lastParentId = ""
    var userNotes = arrayListOf<DraroDor>()
    var commentContent = ""
    var replyId = ""
    var replyUserId = ""
    var topLevel = true
    /**
     * Restored by resetInput after each successful post.
     */
    var placeholder = LCApp.appContext.getString(R.string.feed_publish_comment_hint)
    var commentType = 1
    var noteId = ""
    var sourceId = ""
    var listId = ""
    val loadingState = MutableLiveData<Boolean>()
    private val hintLiveData = MutableLiveData<String>()
    val hintData: MutableLiveData<String> = hintLiveData
    private val commentLiveData = MutableLiveData<CommentUiEvent>()
    val commentData: MutableLiveData<CommentUiEvent> = commentLiveData
    private val errorLiveData = MutableLiveData<ErrorEvent>()
    val errorData: MutableLiveData<ErrorEvent> = errorLiveData
    private val noteCommentLiveData = MutableLiveData<CommentUiEvent>()
    val noteCommentData: MutableLiveData<CommentUiEvent> = noteCommentLiveData
    private val deleteLiveData = MutableLiveData<Pair<Boolean, Int>>()
    val deleteData: MutableLiveData<Pair<Boolean, Int>> = deleteLiveData

    // True when the node is not one of the current user's own notes
    private fun isUserNote(data: RecipeCommentNodeData): Boolean =
        userNotes.none { it.id.toString() == data.id }

    /**
     * Runs at most once per load cycle. A signed-out user is marked loaded with no request. A null
     * repository result leaves the flag false, so the next call retries.
     */
    private suspend fun getUserNote() {
        if (userNotesLoaded) {
            return
        }
        if (!LCConstants.hasAccountInfo()) {
            userNotesLoaded = true
            return
        }
        val notes = RecipeMetaRepository.instance.getUserNotes(
            UserSession.userId(),
            recipeId
        )
        if (notes != null) {
            userNotes.clear()
            userNotes.addAll(notes.second)
            userNotesLoaded = true
        }
    }

    /**
     * Loads one page of replies, 5 at a time, under a top-level recipe comment. The paging cursor
     * moves forward before filtering, so a page made only of replies already shown still advances.
     */
    suspend fun commentChildPaged(item: OwnCommentItem, paging: PagingState): RvState<List<ListItem>> {
        val commentId = item.comment.commentId
        val cursor = paging.cursor
        var children: MutableList<ListItem> = ArrayList()
        val state = RecipeMetaRepository.instance.getCommentReplies(recipeId, cursor, commentId, 5)
        return if (state is HttpState.Success) {
            val data = state.data
            paging.update(data.first)
            val existing = item.children
            children.addAll(data.second.map { CommentItem(it) })
            // drop replies that are already shown under the comment
            children = ArrayList(children.filter { child ->
                val comment = (child as CommentItem).comment
                // Replies already in item.children (matched by commentId) are dropped so they are
                // not shown twice. Each existing child is cast to CommentItem.
                existing == null || existing.none { (it as CommentItem).comment.commentId == comment.commentId }
            })
            val next = data.first
            // A page counts as more-to-come only when the server says hasNext and also gives a
            // cursor. Otherwise it is the last page.
            if (next.hasNext && next.nextCursor != null) {
                RvState.Success(children)
            } else {
                RvState.End(children)
            }
        } else {
            RvState.fromFailure(state as HttpState.Failure)
        }
    }

    fun toListItem(data: RecipeCommentNodeData): ListItem {
        return if (data.nodeType == 1) {
            val note = DraroDorData(
                data.author,
                data.content,
                data.id,
                data.title,
                data.images,
                data.nodeType,
                data.commentCount,
                data.createTime,
                data.recipeName,
                data.recipeImage,
                data.tags,
                data.isEssence,
                data.diggCount,
                data.isDigg,
                data.isTop,
                data.location,
                data.shareUrl
            )
            val noteMeta = NoteNodeMeta(note.comments, data.commentCount)
            NoteItem(note, noteMeta)
        } else {
            val recipeComment = RecipeCommentData(
                data.parentId,
                data.commentId,
                data.author,
                data.content,
                data.id,
                data.nodeType,
                data.replyCount,
                data.createTime,
                data.replies,
                data.diggCount,
                data.isDigg,
                data.location,
                null,
                null
            )
            val commentMeta = CommentNodeMeta(data.replies, data.replyCount)
            OwnCommentItem(comment = recipeComment, meta = commentMeta)
        }
    }

    /**
     * Does nothing when offline or for an unrecognised item type. deleteData carries true for
     * top-level items (own comment, note) and false for nested ones (reply, note comment), plus
     * the adapter position. It is posted only after the server reports success.
     */
    fun deleteComment(position: Int, item: ListItem) {
        if (!NetworkUtils.isNetworkAvailable(LCApp.appContext)) return
        val observable = when (item) {
            is OwnCommentItem -> {
                val source = ObservableCreate(
                    CommentDeleteSource(RecipeMetaRepository.instance, item.comment.commentId)
                )
                NextActionObservable(
                    ObservableSubscribeOn(source, WorkerSchedulers.io()),
                    { deleteLiveData.postValue(true to position) },
                    RxFunctions.emptyAction
                )
            }
            is CommentItem -> {
                val source = ObservableCreate(
                    CommentDeleteSource(RecipeMetaRepository.instance, item.comment.commentId)
                )
                NextActionObservable(
                    ObservableSubscribeOn(source, WorkerSchedulers.io()),
                    { deleteLiveData.postValue(false to position) },
                    RxFunctions.emptyAction
                )
            }
            is NoteItem -> {
                val source = ObservableCreate(
                    NoteDeleteSource(RecipeMetaRepository.instance, item.note.id)
                )
                NextActionObservable(
                    ObservableSubscribeOn(source, WorkerSchedulers.io()),
                    { deleteLiveData.postValue(true to position) },
                    RxFunctions.emptyAction
                )
            }
            is NoteCommentItem -> {
                val source = ObservableCreate(
                    NoteCommentDeleteSource(RecipeMetaRepository.instance, item.comment.id)
                )
                NextActionObservable(
                    ObservableSubscribeOn(source, WorkerSchedulers.io()),
                    { deleteLiveData.postValue(false to position) },
                    RxFunctions.emptyAction
                )
            }
            else -> null
        }
        if (observable != null) {
            observable.observeOn(MainSchedulers.main()).wrap().subscribe()
        }
    }

    @SuppressLint("CheckResult")
    fun diggComment(
        data: Any?,
        position: Int,
        source: String
    ) {
        if (!NetworkUtils.checkNetwork()) {
            return
        }
        if (data == null) return
        if (data !is CommentNode) return
        val meta = data
        // The request toggles the current state. The count sent to the handler is computed up
        // front, e.g. liked with 5 digs gives 4, not liked with 5 gives 6.
        val type = meta.nodeType()
        val digg = !meta.isDigg()
        val id = meta.id
        val number = if (meta.isDigg()) {
            meta.diggCount() - 1
        } else {
            meta.diggCount() + 1
        }
        // Analytics for notes fire only from "note_and_comment_list". For the other item kinds
        // they fire only from sources accepted by isFeedSource.
        if (meta is NoteItem) {
            if (source == "note_and_comment_list") {
                Analytics.trackNote(id, source)
            }
        } else if (meta is CommentItem) {
            if (isFeedSource(source)) {
                Analytics.track("digg_note_comment", Pair("source", source))
            }
        } else if (meta is NoteCommentItem) {
            if (isFeedSource(source)) {
                Analytics.track("digg_recipe_comment", Pair("source", source))
            }
        }
        // The node type chooses the endpoint: note like/unlike, note-comment digg/undigg, or
        // recipe-comment digg/undigg for every other type.
        val observable = when (type) {
            88 -> {
                if (digg) {
                    RecipeMetaRepository.instance.likeNote(id)
                } else {
                    RecipeMetaRepository.instance.unlikeNote(id)
                }
            }
            388, 548 -> {
                if (digg) {
                    ObservableCreate(NoteCommentDiggSource(RecipeMetaRepository.instance, id))
                } else {
                    ObservableCreate(NoteCommentUndiggSource(RecipeMetaRepository.instance, id))
                }
            }
            else -> {
                if (digg) {
                    RecipeMetaRepository.instance.request(RecipeMetaRepository.instance.api.diggComment(id))
                } else {
                    RecipeMetaRepository.instance.request(RecipeMetaRepository.instance.api.undiggComment(id))
                }
            }
        }
        observable.wrap().subscribe(DiggResultHandler(meta, number, digg, this, id, position, data, source))
    }

    /**
     * The user's notes must be loaded before filtering. isUserNote reads userNotes to drop the
     * user's own notes from the server page.
     */
    fun feedList(isRefresh: Boolean): LiveData<RvState<List<ListItem>>> = liveData(LiveDataConfig.dispatcher) {
        getUserNote()
        var cursor: Cursor? = null
        val state = try {
            val data = RecipeRepository.instance.api.getRecipeComments(recipeId, nextCursor, 30)
            cursor = data.second
            val list = data.first.asSequence()
                .filter { isUserNote(it) }
                .map { toListItem(it) }
                .toCollection(arrayListOf())

            // The user's own notes are inserted at the top only once, on the first page that
            // arrives. Later pages are appended without them.
            if (!userNotesAppended) {
                val userList = userNotes.map {
                    val note = it.fromRecipeNotreData()
                    NoteItem(note, NoteNodeMeta(note.comments, note.commentCount))
                }
                list.addAll(0, userList)
                userNotesAppended = true
            }
            HttpState.Success(list)
        } catch (t: Throwable) {
            val (type, message) = ErrorHttpKtx.parseException(t)
            HttpState.Failure(t, message, type)
        }
        // nextCursor changes only on success, so a failed page can be requested again with the
        // same cursor.
        val result: RvState<List<ListItem>> = if (state is HttpState.Success) {
            val value = state.data
            val current = cursor
            nextCursor = current?.nextCursor
            when {
                // Order matters: a missing cursor ends paging unless this is a refresh. An empty
                // refresh page reports Loading rather than End.
                isRefresh && current == null -> RvState.Loading
                current == null -> RvState.End(value)
                current.hasNext && current.nextCursor != null -> RvState.Success(value)
                isRefresh && value.isEmpty() -> RvState.Loading
                else -> RvState.End(value)
            }
        } else {
            RvState.fromFailure(state as HttpState.Failure)
        }
        emit(result)
    }

    /**
     * Which list is loaded depends on feedStage. nextCursor is shared with feedList.
     */
    fun feedNoteList(isRefresh: Boolean): LiveData<RvState<List<ListItem>>> = liveData(LiveDataConfig.dispatcher) {
        // A refresh clears the cached note, the user-note flags and the cursor, so the first page
        // is rebuilt from scratch.
        if (isRefresh) {
            noteNode = null
            userNotesLoaded = false
            userNotesAppended = false
            nextCursor = null
        }
        val state = try {
            when (feedStage) {
                0 -> {
                    coroutineScope {
                        // Awaited before the two requests start, so the filter below sees the
                        // user's notes.
                        getUserNote()

                        // The note detail and the comment page are fetched concurrently. noteNode
                        // caches the detail, so later pages do not request it again until a
                        // refresh.
                        val noteData = async {
                            if (noteId.isEmpty()) {
                                return@async null
                            }

                            if (noteNode == null) {
                                noteNode = RecipeMetaRepository.instance.api.getNoteDetail(noteId).content.note
                            }
                            noteNode
                        }
                        val data = async {
                            RecipeRepository.instance.api.getRecipeComments(recipeId, nextCursor, 30)
                        }

                        val note = noteData.await()
                        data.await().run {
                            val list = first.asSequence()
                                .filter {
                                    // Drops the focused note and the user's own notes from the
                                    // server page, since both are inserted separately below.
                                    if (noteId == it.id || !isUserNote(it)) {
                                        return@filter false
                                    }
                                    true
                                }
                                .toCollection(arrayListOf())
                            if (!userNotesAppended) {
                                var index = 0
                                // On the first page the focused note goes to index 0. It is
                                // removed from userNotes for good so it cannot appear twice, and
                                // the user's notes follow from index 1 (index 0 if there is no
                                // focused note).
                                if (note != null && noteId.isNotEmpty()) {
                                    list.add(0, note)
                                    userNotes.removeAll { it.id.toString() == note.id }
                                    index = 1
                                }
                                list.addAll(index, userNotes.map { it.fromRecipeCommentNodeData() })
                                userNotesAppended = true
                            }
                            second to list
                        }
                    }
                }
                1 -> {
                    // The pair from getNoteList is swapped into (cursor, list) order to match the
                    // other stages. A null result becomes a null pair.
                    RecipeMetaRepository.instance.getNoteList(nextCursor, 15, null, null)?.let {
                        it.second to it.first
                    }
                }
                2 -> {
                    RecipeMetaRepository.instance.api.getNoteComments(listId, nextCursor)
                }
                4 -> {
                    val data = RecipeMetaRepository.instance.api.getNoteDetail(parentNoteId)
                    Cursor() to listOf(data.content.note)
                }
                5 -> {
                    UserRepository.instance.api.getUserComments(
                        listType,
                        listOrder,
                        pageSize,
                        listId,
                        nextCursor
                    )
                }
                else -> {
                    Cursor() to emptyList<RecipeCommentNodeData>()
                }
            }.let { pair ->
                HttpState.Success(pair?.let { it.first to it.second.map { node -> toListItem(node) } })
            }
        } catch (t: Throwable) {
            val (type, message) = ErrorHttpKtx.parseException(t)
            HttpState.Failure(t, message, type)
        }
        val result: RvState<List<ListItem>> = if (state is HttpState.Success) {
            // A null pair emits Loading and stops here, leaving nextCursor as it was.
            val base = state.data ?: kotlin.run {
                emit(RvState.Loading)
                return@liveData
            }
            val cursor = base.first
            val value = base.second
            nextCursor = cursor.nextCursor
            when {
                cursor.hasNext && cursor.nextCursor != null -> {
                    RvState.Success(value)
                }
                isRefresh && value.isEmpty() -> {
                    RvState.Loading
                }
                else -> {
                    RvState.End(value)
                }
            }
        } else {
            RvState.fromFailure(state as HttpState.Failure)
        }
        emit(result)
    }

    /**
     * Same scheme as commentChildPaged, but for comments under a note, 5 per page, matched by id
     * instead of commentId.
     */
    suspend fun noteChildPaged(item: NoteItem, paging: PagingState): RvState<List<ListItem>> {
        val parentId = item.note.id
        val cursor = paging.cursor
        var children: MutableList<ListItem> = ArrayList()
        val state = RecipeMetaRepository.instance.getNoteCommentReplies(parentId, cursor, 5)
        return if (state is HttpState.Success) {
            val data = state.data
            paging.update(data.first)
            children.addAll(data.second.map { NoteCommentItem(it) })
            val existing = item.children
            // drop comments that are already shown under the note
            children = ArrayList(children.filter { child ->
                val comment = (child as NoteCommentItem).comment
                // Each existing child is cast to NoteCommentItem.
                existing == null || existing.none { (it as NoteCommentItem).comment.id == comment.id }
            })
            val next = data.first
            if (next.hasNext && next.nextCursor != null) {
                RvState.Success(children)
            } else {
                RvState.End(children)
            }
        } else {
            RvState.fromFailure(state as HttpState.Failure)
        }
    }

    @SuppressLint("CheckResult")
    fun comment(source: String) {
        if (!NetworkUtils.checkNetwork()) {
            return
        }
        // commentType 1 posts a recipe comment through Rx. Any other value posts a note comment
        // through a coroutine.
        if (commentType == 1) {
            Analytics.track("recipe_comment", Pair("comment_source", source))
            // The input fields are copied to locals when the call starts, so the request uses the
            // values at that moment.
            val content = commentContent
            val r1 = replyId
            val r2 = replyUserId
            val create = if (topLevel) {
                ObservableCreate(CommentPostSource(RecipeMetaRepository.instance, recipeId, r1, content))
            } else {
                ObservableCreate(ReplyPostSource(RecipeMetaRepository.instance, recipeId, r1, r2, content))
            }
            val observable = ObservableSubscribeOn(create, WorkerSchedulers.io())
                .observeOn(MainSchedulers.main())
            NextActionObservable(observable, {
                // topLevel is read when the result arrives. It picks between a new own comment
                // (true) and a nested reply (false) in the posted event.
                if (topLevel) {
                    val comment = CommentUiEvent(
                        commentPosition,
                        true,
                        OwnCommentItem(comment = it)
                    )
                    commentLiveData.postValue(comment)
                } else {
                    commentLiveData.postValue(
                        CommentUiEvent(
                            commentPosition,
                            false,
                            CommentItem(it)
                        )
                    )
                }
                // The input state is reset only after a successful post. On failure the draft and
                // reply target are kept.
                resetInput()
            }, RxFunctions.emptyAction).wrap().subscribe()
        } else {
            lcLaunch {
                Analytics.track("note_comment", Pair("source", source))
                val r1 = replyId
                val r2 = replyUserId
                val result = RecipeMetaRepository.instance.postNoteComment(r1, r2, source)
                if (result != null) {
                    // The event takes commentPosition before resetInput sets it back to 0.
                    noteCommentLiveData.postValue(
                        CommentUiEvent(
                            commentPosition,
                            false,
                            NoteCommentItem(result)
                        )
                    )
                    delay(10)
                    resetInput()
                }
            }
        }
    }

    /**
     * Restores the top-level comment state. Reply ids go back to "0", which is also the default
     * replyUserId in setReplyTarget.
     */
    fun resetInput() {
        commentContent = ""
        replyId = "0"
        replyUserId = "0"
        commentPosition = 0
        commentType = 1
        lastParentId = ""
        placeholder =
            LCApp.appContext.getString(R.string.feed_publish_comment_hint)
        topLevel = true
    }

    /**
     * Switches input to reply mode, so the next comment() posts a reply.
     */
    fun setReplyTarget(
        position: Int,
        hint: String,
        type: Int,
        replyId: String,
        replyUserId: String = "0",
        parentId: String
    ) {
        // The draft is kept when replying again under the same parent and cleared when the parent
        // changes.
        if (parentId != lastParentId) {
            commentContent = ""
        }
        commentPosition = position
        placeholder = hint
        commentType = type
        this.replyId = replyId
        this.replyUserId = replyUserId
        lastParentId = parentId
        topLevel = false
    }

    /**
     * Sources for which digg analytics are sent for comment items.
     */
    fun isFeedSource(source: String): Boolean = when (source) {
        "note_and_comment_list" -> true
        "follow" -> true
        "note_list" -> true
        else -> false
    }
}
