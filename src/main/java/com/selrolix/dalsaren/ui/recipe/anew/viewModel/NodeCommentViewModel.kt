/*
 * Backs a recipe or note comment page. It loads feeds of comment and note nodes for a tree
 * adapter, pages replies under a parent, and posts, deletes and likes items. feedList and
 * feedNoteList run on serialDispatcher and share nextCursor, userNotes and the user-note flags. A
 * refresh resets that state before fetching, and each later page continues from the cursor the
 * previous call left. Paging is reported as RvState: Success while the server gives a next cursor,
 * End on the last page, and Empty for an empty refresh or missing data. saveEditData and
 * resetReply set the reply target that postComment reads, and results come back through the
 * LiveData fields.
 */
package com.selrolix.dalsaren.ui.recipe.anew.viewModel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.node.BaseNode
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.draberia.dalsaren.common.util.NetworkUtils
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterState
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon.IDigg
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentData
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData
import com.selrolix.dalsaren.ui.recipe.anew.data.DraroDorData
import com.selrolix.dalsaren.ui.recipe.anew.event.DiggEvent
import com.selrolix.dalsaren.util.TrackUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The feeds read recipeId, noteId, userId, feedStage and the date fields when they run, so these
 * must be set before feedList or feedNoteList is called.
 */
open class NodeCommentViewModel : BaseViewModel() {
    /**
     * Set once getUserNote has a result or finds no account, so later pages skip the fetch. Only a
     * feedNoteList refresh clears it; a feedList refresh keeps the loaded notes.
     */
    var userNotesLoaded = false
    /**
     * Guards the one-time insertion of the user's own notes at the head of the first page. Both
     * feeds clear it on refresh.
     */
    var userNotesAppended = false
    /**
     * Adapter position of the item being replied to. saveEditData sets it and resetReply puts it
     * back to 0.
     */
    var currentPosition = 0
    /**
     * Next feed page cursor, shared by both feeds and replaced after every successful page. A null
     * value goes out as an empty string, except in feedStage 5, which passes it through unchanged.
     */
    var nextCursor: String? = null
    /**
     * Caches the noteId detail in feedStage 0, so later pages reuse it until a refresh sets it
     * back to null.
     */
    var noteNode: RecipeCommentNodeData? = null
    /**
     * Picks the feedNoteList source: 0, 1, 2, 4 and 5 each have a branch, and any other value
     * gives an empty page.
     */
    var feedStage = 0
    var recipeId = ""
    /**
     * Compared with the next parentId in saveEditData, so a draft survives when the user replies
     * to the same parent again.
     */
    var lastParentId = ""
    /**
     * The current user's notes on recipeId. The feeds use them to drop these notes from server
     * pages and then to put them at the head of the first page.
     */
    var userNotes = arrayListOf<DraroDor>()
    var currentCommentText = ""
    /**
     * Reply target read by postComment. resetReply sets all three ids back to "0".
     */
    var replyParentId = "0"
    var replyCommentId = "0"
    var replyUserId = "0"
    /**
     * Chooses between observeComment and observeCommentReply, and which node type is posted on
     * success.
     */
    var topLevel = true
    /**
     * Restored by resetReply after each successful post.
     */
    var currentHint = LCApp.appContext.getString(R.string.feed_publish_comment_hint)
    /**
     * 1 posts a recipe comment through Rx; any other value posts a note comment in viewModelScope.
     */
    var commentType = 1
    var noteId = ""
    // The note the page opened on (scrolled to) and the note pinned at the top
    var simId = ""
    var topNoteId = ""
    var userId = ""
    var year = 0
    var month = 0
    var day = 0
    val loadingState = MutableLiveData<Boolean>()
    val liveKeyboardVisibility = MutableLiveData<Boolean>()
    val commentInfoLiveData = MutableLiveData<String>()
    /**
     * Posted only after a like toggle succeeds, with the id, adapter position, new state and new
     * count.
     */
    val diggLiveData = MutableLiveData<DiggEvent>()
    // first: true for a new top-level comment, false for a reply under currentPosition
    val pageCommentLiveData = MutableLiveData<Pair<Boolean, BaseNode>>()
    /**
     * Posted by postComment for note comments, always with false, so the node is added as a reply
     * under currentPosition.
     */
    val pageNoteCommentLiveData = MutableLiveData<Pair<Boolean, BaseNode>>()
    val commentDeleteLiveData = MutableLiveData<Pair<Boolean, Int>>()

    // True when the node is not one of the current user's own notes
    private fun isUserNote(data: RecipeCommentNodeData): Boolean =
        userNotes.none { it.id.toString() == data.id }

    /**
     * Loads the user's notes on this recipe at most once per load cycle. With no account it marks
     * the notes as loaded and leaves the list empty.
     */
    private suspend fun getUserNote() {
        if (userNotesLoaded) {
            return
        }
        if (!LCConstants.hasAccountInfo()) {
            userNotesLoaded = true
            return
        }
        val notes = RecipeMetaRepository.getInstance().getPagedUserNotesLc(
            UserRegistry2.getId(),
            "",
            recipeId
        )
        // A null response leaves userNotesLoaded false, so the next feed call tries again. On
        // success the list is replaced, not appended to.
        if (notes != null) {
            userNotes.clear()
            userNotes.addAll(notes.second)
            userNotesLoaded = true
        }
    }

    /**
     * Fetches the next 5 replies under a recipe comment, continuing from the cursor held by the
     * footer.
     */
    suspend fun commentChildPaged(item: ParentCommentNode, paging: FooterState): RvState<List<BaseNode>> {
        val commentId = item.data.id
        val cursor = paging.cursor ?: ""
        var children: MutableList<BaseNode> = ArrayList()
        val state = RecipeMetaRepository.getInstance().getPagedRecipeChildComments(recipeId, cursor, commentId, 5)
        return if (state is HttpState.Success) {
            val data = state.t
            // The footer cursor moves forward before filtering, so a page whose replies are all
            // dropped is still skipped next time.
            paging.toCursor(data.first)
            val existing = item.childNode
            children.addAll(data.second.map { ChildCommentNode(it) })
            // drop replies that are already shown under the comment
            children = ArrayList(children.filter { child ->
                val comment = (child as ChildCommentNode).data
                // Replies already in childNode (matched by id) are dropped so they are not shown
                // twice. Each existing child is cast to ChildCommentNode.
                existing == null || existing.none { (it as ChildCommentNode).data.id == comment.id }
            })
            val next = data.first
            // Paging continues only when hasNext is true and a next cursor is present. For
            // example, hasNext true with a null cursor returns End.
            if (next.hasNext && next.nextCursor != null) {
                RvState.Success(children)
            } else {
                RvState.End(children)
            }
        } else {
            RvState.error(state as HttpState.Error)
        }
    }

    /**
     * Turns a flat server item into an adapter node. modelType 1 becomes a note node whose footer
     * counts nComments. Every other modelType becomes a recipe comment node whose footer is keyed
     * by targetId and nChildComments.
     */
    fun toListItem(data: RecipeCommentNodeData): BaseNode {
        return if (data.modelType == 1) {
            val note = DraroDorData(
                data.createTime,
                data.diggedByReqUser,
                data.id,
                data.image,
                data.images,
                data.modelType,
                data.nComments,
                data.nDiggs,
                data.nViews,
                data.recipeId,
                data.recipeName,
                data.shareData,
                data.text,
                data.updateTime,
                data.url,
                data.user,
                data.userId
            )
            ParentNoteNode(note, FooterNoteNode(note.recipeId, data.nComments))
        } else {
            val recipeComment = RecipeCommentData(
                data.childComments,
                data.childCommentsCursor,
                data.createTime,
                data.diggedByReqUser,
                data.id,
                data.modelType,
                data.nChildComments,
                data.nDiggs,
                data.targetId,
                data.text,
                data.updateTime,
                data.user
            )
            ParentCommentNode(data = recipeComment, footerNode = FooterCommentNode(data.targetId, data.nChildComments))
        }
    }

    /**
     * Does nothing when offline or for an unrecognised node type. commentDeleteLiveData carries
     * true for top-level items (own comment, note) and false for nested ones (reply, note
     * comment), plus the adapter position. It is posted only after the server reports success.
     */
    @SuppressLint("CheckResult")
    fun deleteComment(position: Int, item: BaseNode) {
        // Offline calls return at once without reporting anything.
        if (!NetworkUtils.isNetworkConnected) return
        val repository = RecipeMetaRepository.getInstance()
        val (observable, isParent) = when (item) {
            is ParentCommentNode -> repository.observeRemoveNoteBody(item.data.id) to true
            is ChildCommentNode -> repository.observeRemoveNoteBody(item.data.id) to false
            is ParentNoteNode -> repository.observeRemoveNote(item.data.id) to true
            is ChildNoteNode -> repository.observeFollow(item.data.id) to false
            else -> null to false
        }
        // A null observable, from an unrecognised node, makes the chain a no-op. Errors are
        // ignored, so a failed delete leaves the row in place.
        observable?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ commentDeleteLiveData.postValue(isParent to position) }, {})
    }

    /**
     * Toggles the like on any IDigg node. The new state is the opposite of isDiggedByeqUser, and
     * the count moves by one; for example, 7 likes not yet liked becomes 8 and liked. Null and
     * non-IDigg data are ignored.
     */
    @SuppressLint("CheckResult")
    fun digg(
        data: Any?,
        position: Int,
        enterFrom: String
    ) {
        if (!NetworkUtils.isNetworkConnected) {
            return
        }
        if (data == null) return
        if (data !is IDigg) return
        val meta = data
        val type = meta.nodeItem
        val digg = !meta.isDiggedByeqUser
        val id = meta.id
        val number = if (meta.isDiggedByeqUser) {
            meta.digg - 1
        } else {
            meta.digg + 1
        }
        // Tracking depends on the node type. A note node is tracked only from
        // "note_and_comment_list", while comment nodes are tracked from any source isFeedSource
        // accepts.
        if (meta is ParentNoteNode) {
            if (enterFrom == "note_and_comment_list") {
                TrackUtil.trackDiggNote(id, enterFrom)
            }
        } else if (meta is ChildNoteNode) {
            if (isFeedSource(enterFrom)) {
                TrackUtil.trackDiggNoteComment(enterFrom)
            }
        } else if (meta is ChildCommentNode || meta is ParentCommentNode) {
            if (isFeedSource(enterFrom)) {
                TrackUtil.trackDiggRecipeComment(enterFrom)
            }
        }
        val repository = RecipeMetaRepository.getInstance()
        // nodeItem picks the request pair: 88 and 389 each have their own pair, and every other
        // type uses a third. digg chooses the call within that pair.
        val observable: Observable<Int>? = when (type) {
            88 -> {
                if (digg) {
                    repository.observeLikeNote(id)
                } else {
                    repository.observeSimpleAction(id)
                }
            }
            389 -> {
                if (digg) {
                    repository.observeNoteCommentDigg(id)
                } else {
                    repository.observeLike(id)
                }
            }
            else -> {
                if (digg) {
                    repository.observeFollowResult(id)
                } else {
                    repository.observeUnfollow(id)
                }
            }
        }
        // The node and the row change only on success; on error the row keeps its old state.
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            meta.digg = number
            meta.setDiggedByreqUser(digg)
            diggLiveData.postValue(DiggEvent(id, position, digg, number))
        }, {})
    }

    /**
     * Loads one page of 30 recipe comments and drops the user's own notes from it. On the first
     * page after a refresh, it puts those notes at the head.
     */
    fun feedList(isRefresh: Boolean): LiveData<RvState<List<BaseNode>>> = liveData(serialDispatcher) {
        if (isRefresh) {
            userNotesAppended = false
            nextCursor = null
        }
        // Runs before the page fetch because the filter below needs userNotes. It sits outside the
        // try, so an exception from it is not turned into an error state.
        getUserNote()
        var cursor: Cursor? = null
        val state = try {
            val data = RecipeRepository.getInstance().getRecipeCommentPage(recipeId, nextCursor ?: "", 30)
            cursor = data.second
            val list = data.first.asSequence()
                .filter { isUserNote(it) }
                .map { toListItem(it) }
                .toCollection(arrayListOf())

            // For example, 3 own notes and a server page of 30 that contains 2 of them gives 3
            // note nodes followed by 28 items.
            if (!userNotesAppended) {
                val userList = userNotes.map {
                    val note = it.fromRecipeNotreData()
                    ParentNoteNode(note, FooterNoteNode(note.recipeId, note.nComments))
                }
                list.addAll(0, userList)
                userNotesAppended = true
            }
            HttpState.Success(list)
        } catch (t: Throwable) {
            HttpState.fromThrowable(t)
        }
        val result: RvState<List<BaseNode>> = if (state is HttpState.Success) {
            val value = state.t
            val current = cursor
            // Updated only on success. After an error the cursor stays, so a retry asks for the
            // same page again.
            nextCursor = current?.nextCursor
            when {
                // Order matters: a missing cursor ends paging. An empty
                // refresh page reports Empty rather than End.
                isRefresh && current == null && value.isEmpty() -> RvState.Empty
                current == null -> RvState.End(value)
                current.hasNext && current.nextCursor != null -> RvState.Success(value)
                isRefresh && value.isEmpty() -> RvState.Empty
                else -> RvState.End(value)
            }
        } else {
            RvState.error(state as HttpState.Error)
        }
        emit(result)
    }

    /**
     * Builds a note-centred feed chosen by feedStage. Every branch yields a (Cursor, items) pair,
     * or null in stage 1, and the items are mapped through toListItem.
     */
    fun feedNoteList(isRefresh: Boolean): LiveData<RvState<List<BaseNode>>> = liveData(serialDispatcher) {
        // Unlike feedList, a refresh also drops the cached note and userNotesLoaded, so both are
        // fetched again.
        if (isRefresh) {
            noteNode = null
            userNotesLoaded = false
            userNotesAppended = false
            nextCursor = null
        }
        val state = try {
            when (feedStage) {
                0 -> {
                    // Both async blocks run inside coroutineScope. If one fails, the other is
                    // cancelled and the exception reaches the catch below as an error state.
                    coroutineScope {
                        getUserNote()

                        // The note detail and the comment page load in parallel. The detail is
                        // requested only while noteNode is null.
                        val noteData = async {
                            if (noteId.isEmpty()) {
                                return@async null
                            }

                            if (noteNode == null) {
                                noteNode = RecipeMetaRepository.getInstance().getNoteDetail(noteId).content.note
                            }
                            noteNode
                        }
                        val data = async {
                            RecipeRepository.getInstance().getRecipeCommentPage(recipeId, nextCursor ?: "", 30)
                        }

                        val note = noteData.await()
                        data.await().run {
                            val list = first.asSequence()
                                .filter {
                                    // Drops the opened note and the user's own notes from the
                                    // server page, because both are inserted at the head below.
                                    if (noteId == it.id || !isUserNote(it)) {
                                        return@filter false
                                    }
                                    true
                                }
                                .toCollection(arrayListOf())
                            if (!userNotesAppended) {
                                var index = 0
                                // The opened note goes first and is removed from userNotes so it
                                // is not listed twice. For example, userNotes [A, B] with noteId B
                                // gives [B, A, rest of page]. The removal persists until the notes
                                // are reloaded.
                                if (note != null && noteId.isNotEmpty()) {
                                    list.add(0, note)
                                    userNotes.removeAll { it.id.toString() == note.id }
                                    index = 1
                                }
                                list.addAll(index, userNotes.map { it.fromRecipeCommentNodeData() })
                                userNotesAppended = true
                            }
                            // Cursor first, matching the order of the other stages.
                            second to list
                        }
                    }
                }
                1 -> {
                    // The pair from getPagedPlazaNotesNew is swapped into (cursor, list) order to
                    // match the other stages. A null result becomes a null pair.
                    RecipeMetaRepository.getInstance().getPagedPlazaNotesNew(nextCursor ?: "", 15, null, null)?.let {
                        it.second to it.first
                    }
                }
                2 -> {
                    // feedStage 2 pages the notes of userId.
                    RecipeMetaRepository.getInstance().getUserNotesPage(userId, nextCursor ?: "")
                }
                4 -> {
                    // feedStage 4 shows only the one note detail, paired with a newly constructed
                    // Cursor.
                    val data = RecipeMetaRepository.getInstance().getNoteDetail(noteId)
                    Cursor() to listOf(data.content.note)
                }
                5 -> {
                    // feedStage 5 pages comments for one user and day, passing nextCursor as-is,
                    // so the first page sends null.
                    UserRepository.getInstance().getDayComments(
                        year,
                        month,
                        day,
                        userId,
                        nextCursor
                    )
                }
                else -> {
                    // Any unlisted stage yields an empty page.
                    Cursor() to emptyList<RecipeCommentNodeData>()
                }
            }.let { pair ->
                HttpState.Success(pair?.let { it.first to it.second.map { node -> toListItem(node) } })
            }
        } catch (t: Throwable) {
            HttpState.fromThrowable(t)
        }
        val result: RvState<List<BaseNode>> = if (state is HttpState.Success) {
            // A null pair emits Empty and stops here, leaving nextCursor as it was.
            val base = state.t ?: kotlin.run {
                emit(RvState.Empty)
                return@liveData
            }
            val cursor = base.first
            val value = base.second
            // Stored for the next call. A null pair returns before this line, so it keeps the old
            // cursor.
            nextCursor = cursor.nextCursor
            when {
                cursor.hasNext && cursor.nextCursor != null -> {
                    RvState.Success(value)
                }
                isRefresh && value.isEmpty() -> {
                    RvState.Empty
                }
                else -> {
                    RvState.End(value)
                }
            }
        } else {
            RvState.error(state as HttpState.Error)
        }
        emit(result)
    }

    /**
     * Same scheme as commentChildPaged, but for comments under a note, 5 per page.
     */
    suspend fun noteChildPaged(item: ParentNoteNode, paging: FooterState): RvState<List<BaseNode>> {
        val parentId = item.data.id
        val cursor = paging.cursor ?: ""
        var children: MutableList<BaseNode> = ArrayList()
        val state = RecipeMetaRepository.getInstance().getPagedNoteCommentsV3(parentId, cursor, 5)
        return if (state is HttpState.Success) {
            val data = state.t
            // As in commentChildPaged, the cursor moves forward before duplicates are dropped.
            paging.toCursor(data.first)
            children.addAll(data.second.map { ChildNoteNode(it) })
            val existing = item.childNode
            // drop comments that are already shown under the note
            children = ArrayList(children.filter { child ->
                val comment = (child as ChildNoteNode).data
                // Each existing child is cast to ChildNoteNode.
                existing == null || existing.none { (it as ChildNoteNode).data.id == comment.id }
            })
            val next = data.first
            // Needs both hasNext and a non-null cursor to keep paging.
            if (next.hasNext && next.nextCursor != null) {
                RvState.Success(children)
            } else {
                RvState.End(children)
            }
        } else {
            RvState.error(state as HttpState.Error)
        }
    }

    /**
     * Posts the pending text to the current reply target. Offline calls return without storing the
     * text.
     */
    @SuppressLint("CheckResult")
    fun postComment(text: String, source: String = "") {
        if (!NetworkUtils.isNetworkConnected) {
            return
        }
        // Stored before sending, so a failed post keeps the text as the draft. Only a successful
        // post clears it through resetReply.
        currentCommentText = text
        if (commentType == 1) {
            TrackUtil.trackRecipeComment(source)
            val content = currentCommentText
            val parent = replyParentId
            val mention = replyCommentId
            // For recipe comments, the parent and mention ids are whatever saveEditData or
            // resetReply left.
            val create = if (topLevel) {
                RecipeMetaRepository.getInstance().observeComment(recipeId, parent, content, mention)
            } else {
                RecipeMetaRepository.getInstance().observeCommentReply(recipeId, parent, content, mention)
            }
            create?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    // topLevel is read when the response arrives, not when the request is sent. A
                    // saveEditData call in between changes which node type is posted.
                    if (topLevel) {
                        pageCommentLiveData.postValue(true to ParentCommentNode(data = it))
                    } else {
                        pageCommentLiveData.postValue(false to ChildCommentNode(it))
                    }
                    resetReply()
                }, {})
        } else {
            viewModelScope.launch {
                TrackUtil.trackNoteComment(source)
                // The reply ids and text are read when the coroutine runs.
                val result = RecipeMetaRepository.getInstance().postNoteCommentV3(replyParentId, replyCommentId, currentCommentText)
                // A null result counts as failure: nothing is posted and the reply state stays.
                if (result != null) {
                    // The event is read with currentPosition before resetReply sets it back to 0.
                    pageNoteCommentLiveData.postValue(false to ChildNoteNode(result))
                    delay(10)
                    resetReply()
                }
            }
        }
    }

    /**
     * Mirrors the draft of a closing input dialog, so the page's input bar shows it.
     */
    fun updateLiveDataEdit(text: String) {
        // Stored as well as posted, so postComment can use this text as the draft.
        currentCommentText = text
        commentInfoLiveData.postValue(text)
    }

    /**
     * Restores the top-level comment state. Reply ids go back to "0", which is also the default
     * replyUserId in saveEditData.
     */
    fun resetReply() {
        // Clears the draft along with the reply target, so the next post starts empty.
        currentCommentText = ""
        replyParentId = "0"
        replyCommentId = "0"
        replyUserId = "0"
        currentPosition = 0
        commentType = 1
        lastParentId = ""
        currentHint =
            LCApp.appContext.getString(R.string.feed_publish_comment_hint)
        topLevel = true
    }

    /**
     * Switches input to reply mode, so the next postComment() posts a reply. resourceType 1 is a
     * recipe comment and 2 a note comment.
     */
    fun saveEditData(
        position: Int,
        defaultTips: String,
        resourceType: Int,
        parentId: String,
        replyCommentId: String = "0",
        replyUserId: String = "0",
        isChildRecommendReply: Boolean = true
    ) {
        // A different parent discards the draft, while replying again to the same parent keeps it.
        if (parentId != lastParentId) {
            currentCommentText = ""
        }
        currentPosition = position
        currentHint = defaultTips
        commentType = resourceType
        replyParentId = parentId
        this.replyCommentId = replyCommentId
        this.replyUserId = replyUserId
        lastParentId = parentId
        // The next recipe comment post now goes through observeCommentReply and is added as a
        // ChildCommentNode.
        topLevel = false
    }

    /**
     * Only these three sources return true. It controls comment-like tracking in digg.
     */
    fun isFeedSource(source: String): Boolean = when (source) {
        "note_and_comment_list" -> true
        "follow" -> true
        "note_list" -> true
        else -> false
    }
}
