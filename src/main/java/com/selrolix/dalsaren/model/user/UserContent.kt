/*
 * Wraps an optional UserDetail under the content field.
 */
package com.selrolix.dalsaren.model.user

import com.selrolix.dalsaren.model.BaseModel

data class UserContent(
    val content: UserDetail?
) : BaseModel()
