/*
 * Pairs a note with its digg state and a flag for the digg animation.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.note

import com.selrolix.dalsaren.model.recipe.DraroDor

data class NoteListItemModel(
    val note: DraroDor,
    val isDigg: Boolean,
    val isPerformDiggAnim: Boolean = false
)
