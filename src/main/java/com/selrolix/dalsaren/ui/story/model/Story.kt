/*
 * Holds a story with non-null text fields, built from an ApiStory by a factory that copies it
 * field by field.
 */
package com.selrolix.dalsaren.ui.story.model

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

/**
 * ApiStory的扩展
 */
data class Story constructor(
    val createTime: String,
    val desc: String,
    val id: String,
    val size: Int = 0,
    val name: String,
    val releaseTime: String,
    val image: RemotePic?,
    val squareVideo: PicVideo?,
    val updateTime: String,
    val watchType :String,
    val checkDarkMode: Long = Long.MIN_VALUE,
) : BaseModel() {
    companion object {
        /**
         * Null strings become "" and a null item count becomes 0, so a missing releaseTime gives
         * ""; storyItems are not copied, and checkDarkMode keeps its default of Long.MIN_VALUE.
         */
        fun fromApiStory(story: ApiStory): Story {
            return Story(
                createTime = story.createTime ?: "",
                desc = story.desc ?: "",
                id = story.id,
                size = story.size ?: 0,
                name = story.name,
                releaseTime = story.releaseTime ?: "",
                image =  story.image,
                squareVideo = story.squareVideo,
                updateTime = story.updateTime ?: "",
                watchType = story.watchType,
            )
        }
    }
}
