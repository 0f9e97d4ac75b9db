/*
 * Holds an optional remote picture and optional caption text; either may be null.
 */
package com.selrolix.dalsaren.ui.story.model

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic

data class StoryImage(val image: RemotePic?, val text: String?) : BaseModel()
