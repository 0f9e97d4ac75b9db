/*
 * Wraps a NoteDetail in a single content field as its own model.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.detail

import com.selrolix.dalsaren.model.BaseModel

data class NoteDetailContent(val content: NoteDetail): BaseModel()
