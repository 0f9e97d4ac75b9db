/*
 * A story item carrying one non-null remote picture, passing null as the base's fourth argument.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.model.RemotePic

class StoryImageItem(
    id: String,
    url: String,
    type: String,
    val data: RemotePic
) : BaseStoryItem(id, url, type, null)
