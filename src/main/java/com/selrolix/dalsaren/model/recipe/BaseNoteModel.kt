/*
 * Sealed, so only subclasses declared alongside it can extend this BaseModel subtype.
 */
package com.selrolix.dalsaren.model.recipe

import com.selrolix.dalsaren.model.BaseModel

sealed class BaseNoteModel : BaseModel()
