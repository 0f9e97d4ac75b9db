/*
 * Holds one story with its items, with Gson binding each annotated property to the JSON key named
 * on it.
 */
package com.selrolix.dalsaren.ui.story

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

/**
 * storyItems has no annotation, so Gson matches it by its property name, and because it is a var
 * it can be replaced after parsing.
 */
data class ApiStory(
    @SerializedName("create_time")
    val createTime: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("id")
    val id: String,
    @SerializedName("n_items")
    val size: Int? = 0,
    @SerializedName("name")
    val name: String,
    @SerializedName("release_time")
    val releaseTime: String?,
    @SerializedName("cover_image")
    val image: RemotePic?,
    @SerializedName("square_video")
    val squareVideo: PicVideo?,
    @SerializedName("update_time")
    val updateTime: String?,
    @SerializedName("watch_type")
    val watchType: String,
    var storyItems: List<BaseStoryItem>?,
) : BaseModel()
