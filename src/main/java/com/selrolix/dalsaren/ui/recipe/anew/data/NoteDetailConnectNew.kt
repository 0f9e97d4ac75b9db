/*
 * Wraps a NoteDetail under the JSON key content.
 */
package com.selrolix.dalsaren.ui.recipe.anew.data

import com.selrolix.dalsaren.model.BaseModel

data class NoteDetailConnectNew(
    val content: NoteDetail
) : BaseModel()
