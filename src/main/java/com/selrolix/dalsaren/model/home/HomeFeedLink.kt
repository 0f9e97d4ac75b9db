/*
 * Holds one link entry of the home feed as Gson fills it from JSON: a picture, two titles, a
 * target url, a type code and a video.
 */
package com.selrolix.dalsaren.model.home

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

data class HomeFeedLink(
    @SerializedName("image") val image: RemotePic,
    @SerializedName("small_title") val smallTitle: String,
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String,
    @SerializedName("type") val type: Int,
    @SerializedName("video") val video: PicVideo,
)
