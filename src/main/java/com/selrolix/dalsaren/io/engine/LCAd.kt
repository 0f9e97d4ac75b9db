/*
 * Gson model of one ad. @SerializedName maps the snake_case JSON keys, and the remaining fields
 * use their property names as keys.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic

data class LCAd(
        @SerializedName("ad_type")
        val type: String,
        val id: Int,
        val image: RemotePic?,
        val name: String,
        @SerializedName("name_adj")
        val nameAdj: String,
        @SerializedName("target_id")
        val targetId: Int,
        val url: String): BaseModel() {

    companion object {
        const val TYPE_RECIPE = "recipe"
    }
}
