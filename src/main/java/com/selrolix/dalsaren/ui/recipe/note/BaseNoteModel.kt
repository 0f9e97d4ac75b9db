/*
 * Abstract base for note-screen models; adds nothing to BaseModel itself.
 */
package com.selrolix.dalsaren.ui.recipe.note

import com.selrolix.dalsaren.model.BaseModel

abstract class BaseNoteModel : BaseModel()
