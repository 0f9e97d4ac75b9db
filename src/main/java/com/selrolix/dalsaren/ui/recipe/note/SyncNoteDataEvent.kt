package com.selrolix.dalsaren.ui.recipe.note

/**
 * Event payload carrying a note list snapshot, positions, next cursor and user id.
 */
data class SyncNoteDataEvent(
    val position: Int,
    val from: Int,
    val synData: List<NoteModel>?,
    val nextCursor: String?,
    val userId: String?
)
