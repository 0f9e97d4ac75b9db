/*
 * Drives the note feed state: it loads cursor-paged notes from RecipeMetaRepository, accepts a
 * ready-made list, flips a note's digg flag and count, and bumps each note's darkMode counter.
 * Every load result passes through execute into NoteState.generateNewState, after posting the
 * load-more status.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.note

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.ui.recipe.note.NoteModel
import com.selrolix.dalsaren.util.applyIoTransformer
import com.selrolix.dalsaren.util.applyMainTransformer
import io.reactivex.Observable

class NoteViewModel(initialState: NoteState) :
    LanfanViewModel<NoteState>(state = initialState) {

    var page = 0

    /**
     * 设置新数据
     */
    fun setNewData(feeds: List<NoteModel>,nextCursor: String?) {
        withState {
            // The given list goes through execute like a network load, with clear set, so it
            // replaces the feed and nextCursor becomes the stored cursor.
            execute(Observable.just(ArrayList(feeds))
                .compose(applyIoTransformer()).compose(applyMainTransformer())
                .map {
                    Pair(it, nextCursor)
                }) {
                postLoadMoreState(request = it, isLoadMore = false)
                generateNewState(true, it)
            }
        }
    }

    /**
     * Incrementing darkMode on every note makes each item a new value.
     */
    fun onDarkModeChanged() {
        withState { state ->
            val list = state.feeds.map { it.copy(darkMode = it.darkMode + 1) }
            setState {
                copy(feeds = list)
            }
        }
    }

    fun fetchFeeds(clear: Boolean, clearAllData: Boolean = false) {
        withState { state ->
            if (state.isLoading) return@withState

            // Loads are skipped while one is running; a clear load starts from a null cursor,
            // otherwise from the last stored one.
            val cursor = if (clear) null else state.cursor
            execute(RecipeMetaRepository.instance.fetchNotes(cursor)
                .map { (notes, info) ->
                    Pair(notes.map { NoteModel.fromDraroDor(it) }, info.nextCursor)
                }) {
                postLoadMoreState(request = it, isLoadMore = !clear)
                generateNewState(clear, it, clearAllData)
            }
        }
    }

    /**
     * The repository call runs unawaited while the item at position, which must index the current
     * feeds, is replaced at once, e.g. diggs 5 becomes 6 when isDigg.
     */
    fun digg(position: Int, model: NoteModel) {
        val isDigg = !model.digg
        disposeOnClear(
            (if (isDigg)
                RecipeMetaRepository.instance.diggNote(model.noteId)
            else
                RecipeMetaRepository.instance.undiggNote(model.noteId)).subscribe()
        )

        withState { state ->
            setState {
                val newFeeds = feeds.toMutableList()
                val feed = feeds[position]
                newFeeds.removeAt(position)
                val newDiggs = if (isDigg) feed.diggs + 1 else feed.diggs - 1
                newFeeds.add(position, feed.copy(diggChanged = true, digg = isDigg, diggs = newDiggs))
                this.copy(feeds = newFeeds)
            }
        }
    }

    companion object : MvRxViewModelFactory<NoteViewModel, NoteState> {
        override fun create(viewModelContext: ViewModelContext, state: NoteState): NoteViewModel? {
            return NoteViewModel(state)
        }
    }
}
