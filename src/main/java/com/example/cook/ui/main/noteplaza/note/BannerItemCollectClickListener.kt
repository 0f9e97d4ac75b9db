/*
 * Reducer for the note feed that applies a like toggle to the entry at the mapper's position and
 * returns a new state holding the rebuilt list.
 */
package com.example.cook.ui.main.noteplaza.note

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState
import com.selrolix.dalsaren.ui.recipe.note.NoteModel

class BannerItemCollectClickListener(
    private val pairMapper: PairMapper
) : Function1<NoteState, NoteState> {
    override fun invoke(state: NoteState): NoteState {
        val currentFeeds = state.feeds.toMutableList().also {
            val data = state.feeds[pairMapper.position] as NoteModel
            it.removeAt(pairMapper.position)
            // Replaces the entry in place, flags diggChanged and shifts diggs by one in the liked
            // direction, e.g. diggs 3 becomes 4 when liked is true and 2 when it is false.
            it.add(
                pairMapper.position,
                data.copy(
                    diggChanged = true,
                    isLiked = pairMapper.liked,
                    diggs = if (pairMapper.liked) data.diggs + 1 else data.diggs - 1
                )
            )
        }
        return state.copy(feeds = currentFeeds)
    }
}
