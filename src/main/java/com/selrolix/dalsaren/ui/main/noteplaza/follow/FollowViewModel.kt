/*
 * Keeps the followed-notes feed state for an MvRx screen and changes it in response to paging,
 * likes, deletions and comment events. fetch loads a page with the current cursor and stores the
 * mapped notes with the next cursor through execute. digg sends the like or unlike request and
 * updates the item in state straight away, without waiting for the reply. An event bus
 * subscription made at construction keeps comment counts and texts in line with changes made on
 * other screens. deleteMyNote needs noteId to be set before it is called.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.ui.recipe.note.NoteModel
import com.selrolix.dalsaren.ui.recipe.note.OnNoteCommentsChangeEvent
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.rxSchedulers

class FollowViewModel(state: FollowState) : LanfanViewModel<FollowState>(state) {

    var darkMode = false

    /**
     * Id of the note that deleteMyNote removes; while it is empty, deleteMyNote does nothing.
     */
    var noteId = ""

    var position = -1

    init {

        // The subscription is disposed when the view model is cleared, so it lasts as long as the
        // view model does.
        disposeOnClear(EventBus.instance().forEventType(OnNoteCommentsChangeEvent::class.java)
            .subscribe { event ->
                LCLogger.logger.d("NoteViewModel", "OnNoteCommentsChangeEvent event=${event}")
                withState {
                    // Events that arrive while a load is running are dropped and are not replayed
                    // later.
                    if (it.isLoading) return@withState
                    val feeds = it.feeds.map { model ->
                        if (event.noteId == model.noteId) {
                            // A null list keeps the comment texts already on the model; a null
                            // delete flag keeps the count, so only the texts change.
                            val commentTexts = event.list ?: model.commentTexts
                            // delete == true: a comment was removed, false: one was added
                            val comments = when (event.delete) {
                                null -> model.comments
                                // For example, 3 comments with delete true becomes 2.
                                true -> model.comments - 1
                                false -> model.comments + 1
                            }
                            model.copy(
                                comments = comments,
                                commentTexts = commentTexts
                            )
                        } else model
                    }
                    setState { copy(feeds = feeds) }
                }
            })
    }

    fun onDarkModelChanged() {
        withState { state ->
            val feeds = state.feeds.map { it.copy(darkMode = it.darkMode + 1) }
            setState { copy(feeds = feeds) }
        }
    }

    /**
     * Does nothing while a load is running, so overlapping page requests are not sent.
     */
    fun fetch(refresh: Boolean) = withState { state ->
        if (state.isLoading) return@withState

        val queries = buildRequest(refresh, state.cursor)

        // Each page becomes NoteModel items with showFollow off, paired with the cursor for the
        // next page.
        val request = RecipeMetaRepository.instance().fetchFeed(queries)
            .compose(rxSchedulers())
            .map { pair -> pair.first.map { note -> NoteModel.fromDraroDor(note).copy(showFollow = false) } to pair.second.nextCursor }

        execute(request) { rf, async ->

            postLoadMoreState(async, !refresh)

            rf.generateNewState(refresh, async)
        }
    }

    fun digg(position: Int, model: NoteModel) {
        // The new like state comes from the model that was passed in, not from the current state.
        val digged = !model.digg
        disposeOnClear(
            if (digged) {
                RecipeMetaRepository.instance().digg(model.noteId)
            } else {
                RecipeMetaRepository.instance().undigg(model.noteId)
            }.subscribe()
        )
        withState { state ->
            if (state.isLoading) return@withState
            setState {
                copy(
                    feeds = feeds.toMutableList().apply {
                        // The item at position is replaced with an updated copy; for example, 5
                        // diggs with digg false becomes 6 diggs with digg true.
                        val feed = feeds[position]
                        removeAt(position)
                        add(
                            position, feed.copy(
                                diggDone = true,
                                digg = digged,
                                diggs = if (digged) feed.diggs + 1 else feed.diggs - 1
                            )
                        )
                    }
                )
            }
        }
    }

    fun deleteMyNote() {
        if (noteId.isEmpty()) return
        withState { state ->
            val request = RecipeMetaRepository.instance().deleteNote(noteId)
                .compose(rxSchedulers())
                .map {
                    state.feeds.toMutableList()
                        .also {
                            // Only the first item with a matching noteId is removed, and only
                            // after the delete request succeeds.
                            val index = it.indexOfFirst { it.noteId == noteId }
                            if (index != -1) it.removeAt(index)
                        }.to(state.cursor)

                }
            // The shortened list keeps the old cursor and is applied as a refresh.
            execute(request) { rf, async ->
                postLoadMoreState(async,false)
                rf.generateNewState(true, async)
            }
        }
    }

    /**
     * MvRx uses this factory to build the view model from its initial state.
     */
    companion object : MvRxViewModelFactory<FollowViewModel, FollowState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: FollowState
        ): FollowViewModel {
            return FollowViewModel(
                state
            )
        }
    }
}
