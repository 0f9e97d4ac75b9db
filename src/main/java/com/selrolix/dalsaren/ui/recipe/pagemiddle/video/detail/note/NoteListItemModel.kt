/*
 * Carries one note with its liked state and an animation flag.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note

import com.selrolix.dalsaren.model.recipe.DraroDor

data class NoteListItemModel(
    val note: DraroDor,
    val isDigg: Boolean,
    val isPerformDiggAnim: Boolean = false,
)
