/*
 * Carries a note id with its new digg flag and count.
 */
package com.selrolix.dalsaren.ui.main.profile.event

data class UpdateNoteDigg(val noteId: String, val isDigg: Boolean, val diggSum: Int)
