/*
 * A view model that loads a paged list of notes into NoteState.feeds from one of several sources,
 * chosen by `type`, and keeps that list current after follows, diggs, deletions, comment changes
 * and dark mode switches. Loads go through fetch or loadList, which turn an Observable of a
 * (notes, cursor) pair into state with execute. Inside that block the code calls postLoadState,
 * stores the cursor in nextCursor and passes the result to generateNewState. Local edits map over
 * state.feeds and swap in the whole list with setState. Most paths return early while
 * state.isLoading is true.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.annotation.SuppressLint
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.util.schedulers
import io.reactivex.Observable

class NoteViewModel(
    state: NoteState,
    private val recipeId: String,
    private val type: Int,
) : LanfanViewModel<NoteState>(state) {
    var refreshing = false
    var loadingMore = false
    /**
     * Search filter sent with type 0 requests only.
     */
    var keyword: String = ""
    var page: Int = -1
    var userId: String = ""
    /**
     * Taken from the second half of each loaded pair, and null for type 4 and for unknown types.
     */
    var nextCursor: String? = null
    val notes = mutableListOf<NoteModel>()
    /**
     * Target of deleteMyNote, which does nothing while this is empty, so callers set it first.
     */
    var noteId: String = ""
    var selectedIndex: Int = -1

    companion object : MvRxViewModelFactory<NoteViewModel, NoteState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: NoteState,
        ): NoteViewModel {
            // recipeId and type are read once from the initial state and stay fixed for the life
            // of this view model.
            return NoteViewModel(state, state.recipeId, state.type)
        }
    }

    init {
        // Applies comment changes of a note to the matching feed item.
        disposeOnClear(EventBus.get().forEventType(OnNoteCommentsChangeEvent::class.java)
            .observe { event ->
                withState { state ->
                    if (state.isLoading) {
                        // Events that arrive during a load are dropped, so the list built by that
                        // load will not include them.
                        return@withState
                    }
                    val list = state.feeds.map { model ->
                        if (event.noteId == model.noteId) {
                            // A delete flag of true lowers the count and false raises it, for
                            // example 3 becomes 4 on false. A null flag or a null list keeps the
                            // old value.
                            model.copy(
                                comments = event.delete?.let { del -> if (del) model.comments - 1 else model.comments + 1 }
                                    ?: model.comments,
                                commentTexts = event.list ?: model.commentTexts
                            )
                        } else {
                            model
                        }
                    }
                    setState {
                        copy(feeds = list)
                    }
                }
            })
    }

    @SuppressLint("AutoDispose")
    fun unfollow(userId: String) {
        // The request is not awaited, so the flag is cleared locally at once whatever the server
        // replies.
        UserRepository.get().unfollow(userId).subscribe()
        // Every card by this user is updated, since one user can author several notes in the list.
        withState { state ->
            val list = state.feeds.map { model ->
                model.copy(followed = if (userId == model.userId) false else model.followed)
            }
            setState {
                copy(feeds = list)
            }
        }
    }

    @SuppressLint("AutoDispose")
    fun follow(userId: String) {
        UserRepository.get().follow(userId).subscribe()
        // Sets followed on this user's cards and leaves every other card's value as it was.
        withState { state ->
            val list = state.feeds.map { model ->
                model.copy(followed = userId == model.userId || model.followed)
            }
            setState {
                copy(feeds = list)
            }
        }
    }

    fun loadList(list: List<NoteModel>) {
        withState { state ->
            Observable.just(list to state.cursor).execute {
                // Passes true, the same value fetch passes when it is not clearing the list.
                postLoadState(it, true)
                nextCursor = it.invoke()?.second
                generateNewState(notes, false, it, true)
            }
        }
    }

    fun fetch(clear: Boolean = true, loadList: Boolean = false) {
        withState {
            if (it.isLoading) {
                return@withState
            }
            // Type 0 loads recipe notes filtered by keyword, 1 a cursor feed, 2 the notes of
            // state.userId, 4 one note's detail and 5 notes by date. Any other value re-emits the
            // current feeds with a null cursor. A null cursor, used when clear is set, asks for
            // the first page.
            when (type) {
                // The repositories return pairs in different orders: (page info, list) for types 0
                // and 2, (list, page info) for type 1, and for type 5 the first element is the
                // cursor itself. Each map turns them into (notes, cursor).
                0 -> RecipeMetaRepository.get().getRecipeNotes(
                    recipeId, if (clear) null else it.cursor, keyword
                )
                    .compose(schedulers())
                    .map { list ->
                        list.second.map { NoteModel.fromDraroDor(it) } to
                                list.first.nextCursor
                    }

                1 ->
                    (if (loadList) {
                        // With loadList set, the current feeds and cursor are used again with no
                        // request.
                        Observable.just(it.feeds to it.cursor)
                    } else {
                        RecipeMetaRepository.get().getNotesByCursor(
                            if (clear) null else it.cursor
                        )
                            .compose(schedulers())
                            .map { list ->
                                list.first.map { NoteModel.fromDraroDor(it) } to
                                        list.second.nextCursor
                            }
                    })

                2 -> if (loadList) {
                    Observable.just(it.feeds to it.cursor)
                } else {
                    RecipeMetaRepository.get()
                        .getNotesByUser(it.userId, if (clear) null else it.cursor)
                        .compose(schedulers())
                        .map {
                            it.second.map { note ->
                                NoteModel.fromDraroDor(note)
                            } to it.first.nextCursor
                        }
                }

                4 -> RecipeMetaRepository.get().getNoteDetail(it.noteId)
                    .compose(schedulers())
                    .map {
                        // Gives a one-item list with the recipe name, recipe id and share data
                        // copied in. The null cursor means there are no further pages.
                        listOf(
                            NoteModel.fromDraroDor(it.content.note).copy(
                                parentName = it.content.recipe.name,
                                recipeId = it.content.recipe.id,
                                weappId = it.content.shareData.weappId,
                                path = it.content.shareData.path
                            )
                        ) to null
                    }

                5 -> UserRepository.get()
                    .getNotesByDate(
                        it.year,
                        it.month,
                        it.day,
                        it.userId,
                        if (clear) null else it.cursor
                    )
                    .compose(schedulers())
                    .map {
                        it.second.map { note ->
                            NoteModel.fromDraroDor(note)
                        } to it.first
                    }

                else -> Observable.just(it.feeds to null)
            }.execute {
                // A clearing refresh passes false and a next-page load passes true.
                postLoadState(it, !clear)
                nextCursor = it.invoke()?.second
                generateNewState(notes, clear, it, loadList)
            }
        }
    }

    fun digg(position: Int, model: NoteModel) {
        // The new digg value is the inverse of the model that was passed in.
        val isDigg = !model.digg
        // The request is tied to the view model's clear, unlike in follow and unfollow.
        disposeOnClear(
            if (isDigg) RecipeMetaRepository.get().digg(model.noteId).subscribe() else {
                RecipeMetaRepository.get().undigg(model.noteId).subscribe()
            }
        )
        withState {
            // The request has already been sent here, so a load in progress skips only the local
            // update.
            if (it.isLoading) {
                return@withState
            }
            setState {
                copy(
                    feeds = ArrayList(feeds).apply {
                        // The position indexes the state's list, not the model argument. For
                        // example, diggs 5 with digg false becomes digg true and diggs 6. The list
                        // is copied first so the earlier state's list is not changed.
                        val oldModel = feeds[position]
                        removeAt(position)
                        add(
                            position,
                            oldModel.copy(
                                diggChanged = true,
                                digg = isDigg,
                                diggs = if (isDigg) oldModel.diggs + 1 else oldModel.diggs - 1
                            )
                        )
                    }
                )
            }
        }
    }

    fun deleteMyNote() {
        if (noteId.isEmpty()) {
            return
        }
        withState { state ->
            if (state.isLoading) {
                return@withState
            }
            RecipeMetaRepository.get().deleteNote(noteId).compose(schedulers())
                .map {
                    // Runs after the delete succeeds. It removes the first feed item with this
                    // noteId from the list captured when the call was made and keeps the cursor.
                    state.feeds.toMutableList().let { list ->
                        val index = list.indexOfFirst { noteId == it.noteId }
                        if (index != -1) {
                            list.removeAt(index)
                        }
                        list to state.cursor
                    }
                }
                .execute {
                    // Uses the stored request, clear and isLoadList values from the state captured
                    // at call time.
                    postLoadState(state.request, false)
                    generateNewState(notes, state.clear, it, state.isLoadList)
                }
        }
    }


    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        withState { state ->
            val list = state.feeds.map { feed ->
                feed.copy(darkMode = feed.darkMode + 1)
            }
            setState {
                copy(feeds = list)
            }
        }
    }
}
