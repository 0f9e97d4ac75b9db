/*
 * Story item carrying a StoryImage, so its picture and text may each be null.
 */
package com.selrolix.dalsaren.ui.story.model

class StoryImageV2Item(
    id: String,
    url: String,
    type: String,
    val data: StoryImage
) : BaseStoryItem(id, url, type)
