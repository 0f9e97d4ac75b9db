/*
 * Story image payload: an optional remote picture with optional text.
 */
package com.selrolix.dalsaren.ui.story

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic

data class StoryImage(
    val image: RemotePic?,
    val text: String?
) : BaseModel()
