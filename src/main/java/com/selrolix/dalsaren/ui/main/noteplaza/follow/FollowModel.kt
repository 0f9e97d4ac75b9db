/*
 * Turns a fetched note into a flat, immutable model for the follow feed, swapping missing nested
 * values for empty strings or zero, and starting the animation and expansion flags false.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.recipe.DraroDor

/**
 * Each display field holds a plain value, so the UI needs no null checks.
 */
data class FollowModel(
    val noteId: String,
    val userName: String,
    val noteImage: String,//用于显示，顺便是中等尺寸
    val noteImageWhScale: Float,//图片的w/h
    val userImage: String,//用于显示，顺便是小尺寸
    val userId: String,
    val recipeName: String,
    val recipeId: String,
    val text: String,
    val performDiggAnim: Boolean,// 是否执行动画
    val digg: Boolean,
    val diggs: Int,
    val isNoteExpand: Boolean,
    val comments: Int,
    val createTime: String,
    val url: String,
    val wxAppId: String,
    val wxPath: String,
) : BaseModel() {

    companion object {
        /**
         * The image ratio divides width by height as floats, so 800 by 600 gives about 1.33.
         */
        fun from(note: DraroDor): FollowModel {
            return FollowModel(
                noteId = note.id.toString(),
                userName = note.user?.name ?: "",
                noteImage = note.image?.mediumRes ?: "",
                noteImageWhScale = (note.image?.picOriginalWidth ?: 0).toFloat() / (note.image?.picOriginalHeight ?: 0),
                userImage = note.user?.image?.microRes ?: "",
                userId = (note.user?.id ?: 0).toString(),
                recipeName = note.recipeName ?: "",
                recipeId = (note.recipeId).toString(),
                text = note.text ?: "",
                performDiggAnim = false,
                digg = note.diggedByReqUser,
                diggs = note.nDiggs,
                isNoteExpand = false,
                comments = note.comments,
                createTime = note.createTime,
                url = note.url,
                wxAppId = note.shareData?.weappId ?: "",
                wxPath = note.shareData?.weappPagePath ?: ""
            )
        }
    }
}
