/*
 * Holds one recipe item for a video story feed as an immutable, parcelable snapshot, combining
 * display data with playback and UI flags. The full constructor sets every field, while the
 * shorter constructor takes only the recipe's identity and content fields and fills the rest with
 * fixed starting values. The companion factories map server recipe objects onto that shorter
 * constructor, replacing missing values with empty strings or zero. Any later change to an item is
 * made by copying it, so each feed state is a separate value.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.os.Parcelable

import com.selrolix.dalsaren.model.prime.RecipeDetail
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.Step
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe

import kotlinx.parcelize.Parcelize

import unnamed.StoryFeedItem

/**
 * Parcelize writes every primary-constructor property into the parcel, including apiRecipe,
 * recipeModel and steps, so their types must be parcelable too. Equality as a data class covers
 * every property, so a copy that differs only in one Long field, such as mute, is not equal to the
 * original.
 */
@Parcelize
data class RecipeVideoModel(
        override val recipeId: String,
        val squareImageUrl: String,
        val imageUrl: String,
        val name: String,
        val recipeAd: String,
        val videoUrl: String,
        val squareVideo: String,
        val isCollected: Boolean,
        val shouldPlay: Boolean,
        val shouldRestart: Boolean,
        val url: String,
        val isBanner: Boolean,
        val viewPagerCounter: Long,
        val currentTabPosition: Int,
        val nComments: Int,
        val nNotes: Int,
        val apiRecipe: ApiRecipe?,
        val resetAdapterUi: Long,
        override val watchType: Int,
        val refreshWatchType: Long,
        val mute: Long,
        val subTitle: Long,
        val checkControllerVisible: Long,
        val forceUpdatePlay: Long,
        val adImageUrl: String,
        val adTitle: String,
        val adDes: String,
        val adUrl: String,
        val adType: String,
        val nCollects: Int,
        val storyTags: List<String>,
        val storyTagIds: List<String>,
        val storyId: String,
        val recipeModel: RecipeDetail,
        val steps: List<Step>?,
        // which module this recipe is watched
        val source: String,
        override val currentStoryPos: Int
): StoryFeedItem(), Parcelable {
    /**
     * Sets the starting state for a new item. It does not play yet (shouldPlay false,
     * shouldRestart true) and is not a banner. Every Long field starts at Long.MIN_VALUE, the ad
     * fields are empty, recipeModel is an empty RecipeDetail, steps is null, and source is always
     * "video_container". If no count is given, nComments and nNotes are -1, but nCollects is 0.
     */
    constructor(
            recipeId: String,
            squareImageUrl: String,
            imageUrl: String,
            name: String,
            recipeAd: String,
            videoUrl: String,
            squareVideo: String,
            isCollected: Boolean,
            url: String,
            nComments: Int = -1,
            nNotes: Int = -1,
            apiRecipe: ApiRecipe? = null,
            watchType: Int = -1,
            nCollects: Int = 0,
            storyId: String = "",
            currentStoryPos: Int = 0
            ): this(
            recipeId = recipeId,
            squareImageUrl = squareImageUrl,
            imageUrl = imageUrl,
            name = name,
            recipeAd = recipeAd,
            videoUrl = videoUrl,
            squareVideo = squareVideo,
            isCollected = isCollected,
            shouldPlay = false,
            shouldRestart = true,
            url = url,
            isBanner = false,
            viewPagerCounter = Long.MIN_VALUE,
            currentTabPosition = 0,
            nComments = nComments,
            nNotes = nNotes,
            apiRecipe = apiRecipe,
            resetAdapterUi = Long.MIN_VALUE,
            watchType = watchType,
            subTitle = Long.MIN_VALUE,
            refreshWatchType = Long.MIN_VALUE,
            mute = Long.MIN_VALUE,
            checkControllerVisible = Long.MIN_VALUE,
            forceUpdatePlay = Long.MIN_VALUE,
            adImageUrl = "",
            adTitle = "",
            adDes = "",
            adUrl = "",
            adType = "",
            nCollects = nCollects,
            storyTags = listOf(),
            storyTagIds = listOf(),
            storyId = storyId,
            recipeModel = RecipeDetail(),
            steps = null,
            source = "video_container",
            currentStoryPos = currentStoryPos
    )
    companion object {
        // Takes imageUrl, the video URLs, url, nameAj and nCollected straight from the
        // recommendation. Only id and name get an empty-string fallback. The comment and note
        // counts come from the nested recipe and fall back to 0 rather than the constructor's -1.
        fun fromRecommendRecipe(recipe: RecommendRecipe): RecipeVideoModel {
            return RecipeVideoModel(
                    recipeId = recipe.id ?: "",
                    imageUrl = recipe.imageUrl,
                    name = recipe.name ?: "",
                    recipeAd = recipe.nameAj,
                    videoUrl = recipe.videoUrl,
                    isCollected = recipe.collected,
                    url = recipe.url,
                    squareImageUrl = recipe.squareImageUrl,
                    squareVideo = recipe.squareVideoUrl,
                    nComments = recipe.recipe.nComments ?: 0,
                    nNotes = recipe.recipe.nNotes ?: 0,
                    apiRecipe = recipe.recipe,
                    watchType = recipe.watchType,
                    nCollects = recipe.nCollected
            )

        }

        // Each nullable field falls back to an empty string or 0. The small-resolution image and
        // its square variant supply imageUrl and squareImageUrl. nCollects arrives as a string and
        // is parsed with toIntOrNull, so "12" becomes 12, while a value such as "1.2k", or null,
        // becomes 0.
        fun fromRecipe(recipe: ApiRecipe): RecipeVideoModel {
            return RecipeVideoModel(
                    recipeId = recipe.id ?: "",
                    imageUrl = recipe.image?.smallRes ?: "",
                    name = recipe.name ?: "",
                    recipeAd = recipe.nameAdj ?: "",
                    videoUrl = recipe.vodVideo?.videoUrl ?: "",
                    isCollected = recipe.collected,
                    url = recipe.url ?: "",
                    squareImageUrl = recipe.image?.squareSmallRes ?: "",
                    squareVideo = recipe.vodVideoSquare?.videoUrl ?: "",
                    nComments = recipe.nComments ?: 0,
                    nNotes = recipe.nNotes ?: 0,
                    apiRecipe = recipe,
                    watchType = recipe.watchType,
                    nCollects = recipe.nCollects?.toIntOrNull() ?: 0
            )
        }

        // Maps fields exactly as fromRecipe does, but also passes storyId and currentStoryPos,
        // which the other factories leave at "" and 0.
        fun fromRecipeWithSource(recipe: ApiRecipe, storyId: String, currentStoryPos: Int): RecipeVideoModel {
            return RecipeVideoModel(
                    recipeId = recipe.id ?: "",
                    imageUrl = recipe.image?.smallRes ?: "",
                    name = recipe.name ?: "",
                    recipeAd = recipe.nameAdj ?: "",
                    videoUrl = recipe.vodVideo?.videoUrl ?: "",
                    isCollected = recipe.collected,
                    url = recipe.url ?: "",
                    squareImageUrl = recipe.image?.squareSmallRes ?: "",
                    squareVideo = recipe.vodVideoSquare?.videoUrl ?: "",
                    nComments = recipe.nComments ?: 0,
                    nNotes = recipe.nNotes ?: 0,
                    apiRecipe = recipe,
                    watchType = recipe.watchType,
                    nCollects = recipe.nCollects?.toIntOrNull() ?: 0,
                    storyId = storyId,
                    currentStoryPos = currentStoryPos
            )
        }
    }
}
