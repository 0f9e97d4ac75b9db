/*
 * Story item carrying one non-null PicVideo, passing id, url and type to the base.
 */
package com.selrolix.dalsaren.ui.story.model

import com.selrolix.dalsaren.model.PicVideo

class StoryVideoItem(
    id: String,
    url: String,
    type: String,
    val data: PicVideo
) : BaseStoryItem(id, url, type)
