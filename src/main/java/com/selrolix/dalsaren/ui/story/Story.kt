/*
 * Holds one story's metadata, cover image and square video as a BaseModel; when not given, size
 * defaults to 0 and checkDarkMode to Long.MIN_VALUE.
 */
package com.selrolix.dalsaren.ui.story

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

data class Story(
    val createTime: String,

    val desc: String,
    val id: String,
    val size: Int = 0,
    val name: String,
    val releaseTime: String,
    val image: RemotePic?,
    val squareVideo: PicVideo?,


    val updateTime: String,
    val watchType: String,
    val checkDarkMode: Long = Long.MIN_VALUE,
) : BaseModel() {
    companion object
}
