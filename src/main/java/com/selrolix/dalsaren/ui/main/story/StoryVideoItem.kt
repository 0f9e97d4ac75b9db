/*
 * Story entry for a video, carrying its PicVideo data with the base fields.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.model.PicVideo

class StoryVideoItem(id: String, url: String, type: String, val data: PicVideo) :
    BaseStoryItem(id, url, type)
