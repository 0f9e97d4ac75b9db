/*
 * Pairs an optional remote picture with optional text as a model.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic

data class StoryImage(
    val image: RemotePic?,
    val text: String?
) : BaseModel()
