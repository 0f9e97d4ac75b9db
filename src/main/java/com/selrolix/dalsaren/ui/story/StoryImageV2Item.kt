/*
 * Story item adding a nullable StoryImage payload to id, url and type.
 */
package com.selrolix.dalsaren.ui.story

class StoryImageV2Item(
    id: String,
    url: String,
    type: String,
    val data: StoryImage?
) : BaseStoryItem(id, url, type)
