package com.selrolix.dalsaren.model.recipe

import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

/**
 * A recipe as the app works with it, made from the server's ApiRecipe or the database's DbRecipe
 * (see their toRecipe()).
 */
data class Recipe(
    val serving: String?,
    val id: String?,
    val name: String?,
    val nameAdj: String?,
    val image: RemotePic?,
    val vodVideo: PicVideo?,
    val vodVideoSquare: PicVideo?,
    val desc: String?,
    val score: String?,
    val timeConsumption: String?,
    val difficulty: String?,
    val createTime: String?,
    val tips: String?,
    val steps: List<Step>?,
    val ingGroups: List<IngredientGroup>?,
    val url: String?,
    val collected: Boolean,
    val nCollects: String?,
    val track: TrackInfo?
)
