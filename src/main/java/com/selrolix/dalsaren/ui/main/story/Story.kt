/*
 * Maps an ApiStory into the app-side Story model, filling some missing values with defaults.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

data class Story(
    val createTime: String?,
    val desc: String?,
    val id: String?,
    val size: Int = 0,
    val name: String?,
    val releaseTime: String?,
    val image: RemotePic?,
    val squareVideo: PicVideo?,
    val updateTime: String?,
    val watchType: String?,
    val checkDarkMode: Long = Long.MIN_VALUE
) : BaseModel() {
    companion object {
        /**
         * A null createTime, desc, releaseTime or updateTime becomes "" and a null size becomes 0,
         * so desc=null with size=null gives desc "" and size 0; id, name, image, squareVideo and
         * watchType stay nullable, storyItems is dropped and checkDarkMode keeps Long.MIN_VALUE.
         */
        fun fromApiStory(apiStory: ApiStory) = Story(
            apiStory.createTime ?: "",
            apiStory.desc ?: "",
            apiStory.id,
            apiStory.size ?: 0,
            apiStory.name,
            apiStory.releaseTime ?: "",
            apiStory.image,
            apiStory.squareVideo,
            apiStory.updateTime ?: "",
            apiStory.watchType,
        )
    }
}
