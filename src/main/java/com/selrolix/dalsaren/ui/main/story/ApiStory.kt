/*
 * Holds one story as parsed from JSON, which Story.fromApiStory converts into the app-side Story
 * model.
 */
package com.selrolix.dalsaren.ui.main.story

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

data class ApiStory(
    @SerializedName("create_time")
    val createTime: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("n_items")
    val size: Int? = 0,
    @SerializedName("name")
    val name: String?,
    @SerializedName("release_time")
    val releaseTime: String?,
    @SerializedName("cover_image")
    val image: RemotePic?,
    @SerializedName("square_video")
    val squareVideo: PicVideo?,
    @SerializedName("update_time")
    val updateTime: String?,
    @SerializedName("watch_type")
    val watchType: String?,
    var storyItems: List<BaseStoryItem>?
) : BaseModel()
