/*
 * Story item carrying one non-null RemotePic, passing id, url and type to the base.
 */
package com.selrolix.dalsaren.ui.story.model

import com.selrolix.dalsaren.model.RemotePic

class StoryImageItem(
    id: String,
    url: String,
    type: String,
    val data: RemotePic
) : BaseStoryItem(id, url, type)
