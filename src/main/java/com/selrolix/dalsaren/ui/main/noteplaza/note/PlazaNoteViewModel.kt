/*
 * Keeps a paged feed of notes as immutable state and changes it only through reducers. fetchFeeds
 * loads one page from the repository, turns it into note models plus the next cursor, and hands
 * each result to postLoadingState and applyRequest. digg sends a like or undo request and updates
 * the list at once without waiting for the reply. setNewDiggState makes the same change by note
 * id, and onDarkModeChanged bumps a counter on every note.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.note

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.NoteModel
import com.selrolix.dalsaren.model.recipe.DraroDor
import kotlinx.coroutines.rx2.asFlow

class PlazaNoteViewModel(initialState: PlazaNoteState) : LcViewModel<PlazaNoteState>(initialState) {

    var notePosition: Int = 0

    fun setNewDiggState(id: String, isDigg: Boolean) {
        withState { state ->
            setState {
                val newFeeds = mutableListOf<NoteModel>()
                newFeeds.addAll(feeds)
                var model: NoteModel? = null
                var index: Int = -1
                // The scan does not stop at the first hit, so if two notes share an id, the later
                // one is updated.
                feeds.forEachIndexed { i, noteModel ->
                    if (noteModel.noteId == id) {
                        model = noteModel
                        index = i
                    }
                }
                // With no matching id, the state is set to an unchanged copy of the list.
                if (model != null && index != -1) {
                    newFeeds.removeAt(index)
                    // A note with 5 diggs becomes 6 when liked and 4 when unliked.
                    val digs = model!!.diggs + if (isDigg) 1 else -1
                    newFeeds.add(
                        index, model!!.copy(
                            performDiggAnim = true,
                            digg = isDigg,
                            diggs = digs
                        )
                    )
                }
                copy(feeds = newFeeds)
            }
        }
    }

    fun onDarkModeChanged() {
        // Restamped inside the reducer: a page that lands meanwhile is kept, not overwritten by the list read before it.
        setState { copy(feeds = feeds.map { it.copy(darkMode = it.darkMode + 1) }) }
    }

    fun fetchFeeds(refresh: Boolean, loadMore: Boolean = false) {
        withState { state ->
            if (state.isLoading) return@withState
            // A refresh drops the cursor so the first page loads, and a missing cursor is sent as
            // an empty string.
            val cursor = if (refresh) null else state.cursor
            RecipeMetaRepository.getInstance().observePlazaNotes(cursor ?: "")!!
                .map(this@PlazaNoteViewModel::mapCursorPage)
                .asFlow()
                .execute(dispatcher = getSerialDispatcher()) {
                    // The second argument is true for a follow-up page and false for a refresh.
                    postLoadingState(it, !refresh)
                    applyRequest(refresh, it, loadMore)
                }
        }
    }

    fun digg(index: Int, model: NoteModel) {
        // The new flag picks the call: liking uses observeLikeNote and unliking uses
        // observeSimpleAction, and the results of either call are ignored.
        val isDigg = !model.digg
        withState {
            addDisposable(
                (if (isDigg) RecipeMetaRepository.getInstance()
                    .observeLikeNote(
                        model.noteId
                    ) else RecipeMetaRepository.getInstance().observeSimpleAction(model.noteId))!!
                    .subscribe({}, {})
            )
            setState {
                val newFeeds = mutableListOf<NoteModel>()
                newFeeds.addAll(feeds)
                // The caller's index is read against the reducer's current list, not against the
                // model passed in, so it must still point at that note.
                var m = feeds[index]
                newFeeds.removeAt(index)
                val digs = m.diggs + if (isDigg) 1 else -1
                m = m.copy(performDiggAnim = true, digg = isDigg, diggs = digs)
                newFeeds.add(index, m)
                copy(feeds = newFeeds)
            }
        }
    }

    // Converts a page of notes with its cursor into note models and the next cursor
    private fun mapCursorPage(p: Pair<List<DraroDor>, Cursor>): Pair<List<NoteModel>, String?> {
        val models = p.first.map { NoteModel.from(it) }
        // The next cursor may be null, and fetchFeeds then sends an empty string on the next load.
        return models to p.second.nextCursor
    }

    companion object : MavericksViewModelFactory<PlazaNoteViewModel, PlazaNoteState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: PlazaNoteState
        ): PlazaNoteViewModel {
            return PlazaNoteViewModel(state)
        }
    }
}
