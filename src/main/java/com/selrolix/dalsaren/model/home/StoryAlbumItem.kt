/*
 * A titled list of ApiStory objects, extending BaseModel.
 */
package com.selrolix.dalsaren.model.home

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.ui.story.model.ApiStory

data class StoryAlbumItem(val stories: List<ApiStory>, val title: String) : BaseModel()
