package com.selrolix.dalsaren.ui.recipe.note

/**
 * Event payload naming a note, with an optional string-pair list and delete flag.
 */
data class OnNoteCommentsChangeEvent(
    val noteId: String?,
    val list: List<Pair<String, String>>? = null,
    val delete: Boolean? = null
)
