/*
 * Holds what one recipe video page needs to show the recipe and drive playback, and lets it be
 * passed between Android components as a Parcelable. Three companion factories build an instance
 * from a feed video item, a recommended recipe or a raw ApiRecipe. Each factory starts the page
 * paused, with shouldRestart true and viewPagerCounter at Long.MIN_VALUE. writeToParcel and
 * createFromParcel must handle fields in exactly the same order, because a Parcel is read back by
 * position with no field names.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe

/**
 * As a data class, copy with a new value in a Long field such as resetUi or mute makes the result
 * unequal to the old instance. Those Long fields default to Long.MIN_VALUE, nComments and nNotes
 * default to -1, and the ad fields default to empty strings.
 */
data class RecipeVideoModel(
    val recipeId: String,
    val squareImageUrl: String,
    val imageUrl: String,
    val name: String,
    val recipeAd: String,
    val videoUrl: String,
    val squareVideo: String,
    val isCollected: Boolean,
    val shouldPlay: Boolean,
    val shouldRestart: Boolean = true,
    val url: String,
    val isBanner: Boolean,
    val viewPagerCounter: Long = Long.MIN_VALUE,
    val currentTabPosition: Int = 0,
    val nComments: Int = -1,
    val nNotes: Int = -1,
    val apiRecipe: ApiRecipe? = null,
    val resetUi: Long = Long.MIN_VALUE,  // 用于重置控制视图UI
    val watchType: Int = -1,
    val refreshWatchType: Long = Long.MIN_VALUE,  // 用于更新watchType部分控件状态
    val mute: Long = Long.MIN_VALUE,
    val checkControllerVisible: Long = Long.MIN_VALUE,
    val forceUpdatePlay: Long = Long.MIN_VALUE,
    val adImageUrl: String = "",
    val adTitle: String = "",
    val adDes: String = "",
    val adUrl: String = "",
    val adType: String = "",
    val nCollects: Int = 0,
    val storyTags: List<String> = emptyList(),
    val storyTagIds: List<String> = emptyList(),
): Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, removing or reordering a write here needs the same change in createFromParcel, or
     * every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeString(squareImageUrl)
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        parcel.writeString(recipeAd)
        parcel.writeString(videoUrl)
        parcel.writeString(squareVideo)
        // Booleans go out as ints, 1 for true and 0 for false. The reader treats any nonzero value
        // as true.
        parcel.writeInt(if (isCollected) 1 else 0)
        parcel.writeInt(if (shouldPlay) 1 else 0)
        parcel.writeInt(if (shouldRestart) 1 else 0)
        parcel.writeString(url)
        parcel.writeInt(if (isBanner) 1 else 0)
        parcel.writeLong(viewPagerCounter)
        parcel.writeInt(currentTabPosition)
        parcel.writeInt(nComments)
        parcel.writeInt(nNotes)
        // A null apiRecipe is written as a null marker, so the reader gets null back instead of
        // failing.
        parcel.writeParcelable(apiRecipe, flags)
        parcel.writeLong(resetUi)
        parcel.writeInt(watchType)
        parcel.writeLong(refreshWatchType)
        parcel.writeLong(mute)
        parcel.writeLong(checkControllerVisible)
        parcel.writeLong(forceUpdatePlay)
        parcel.writeString(adImageUrl)
        parcel.writeString(adTitle)
        parcel.writeString(adDes)
        parcel.writeString(adUrl)
        parcel.writeString(adType)
        parcel.writeInt(nCollects)
        // storyTags and storyTagIds come back through createStringArrayList, so after a round trip
        // they are ArrayList instances in the same order.
        parcel.writeStringList(storyTags)
        parcel.writeStringList(storyTagIds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeVideoModel> = object : Parcelable.Creator<RecipeVideoModel> {
            override fun newArray(size: Int): Array<RecipeVideoModel?> {
                // The array starts all null, matching the nullable element type that
                // Parcelable.Creator requires.
                return arrayOfNulls(size)
            }

            // The elvis fallbacks turn a null string read into "" and a null list into an empty
            // list, so the non-null properties are always filled.
            override fun createFromParcel(parcel: Parcel): RecipeVideoModel {
                return RecipeVideoModel(
                    recipeId = parcel.readString() ?: "",
                    squareImageUrl = parcel.readString() ?: "",
                    imageUrl = parcel.readString() ?: "",
                    name = parcel.readString() ?: "",
                    recipeAd = parcel.readString() ?: "",
                    videoUrl = parcel.readString() ?: "",
                    squareVideo = parcel.readString() ?: "",
                    isCollected = parcel.readInt() != 0,
                    shouldPlay = parcel.readInt() != 0,
                    shouldRestart = parcel.readInt() != 0,
                    url = parcel.readString() ?: "",
                    isBanner = parcel.readInt() != 0,
                    viewPagerCounter = parcel.readLong(),
                    currentTabPosition = parcel.readInt(),
                    nComments = parcel.readInt(),
                    nNotes = parcel.readInt(),
                    apiRecipe = parcel.readParcelable(RecipeVideoModel::class.java.classLoader),
                    resetUi = parcel.readLong(),
                    watchType = parcel.readInt(),
                    refreshWatchType = parcel.readLong(),
                    mute = parcel.readLong(),
                    checkControllerVisible = parcel.readLong(),
                    forceUpdatePlay = parcel.readLong(),
                    adImageUrl = parcel.readString() ?: "",
                    adTitle = parcel.readString() ?: "",
                    adDes = parcel.readString() ?: "",
                    adUrl = parcel.readString() ?: "",
                    adType = parcel.readString() ?: "",
                    nCollects = parcel.readInt(),
                    storyTags = parcel.createStringArrayList() ?: emptyList(),
                    storyTagIds = parcel.createStringArrayList() ?: emptyList(),
                )
            }
        }

        /**
         * The feed item's counts are copied as given, so a feed nComments of 5 stays 5. Fields not
         * passed here, such as the ad fields, storyTags, mute and resetUi, keep their constructor
         * defaults.
         */
        fun fromFlowRecipeVideo(feedRecipeVideo: FlowFeed.FlowRecipeVideo): RecipeVideoModel {
            return RecipeVideoModel(
                recipeId = feedRecipeVideo.id,
                imageUrl = feedRecipeVideo.imageUrl,
                name = feedRecipeVideo.name,
                recipeAd = feedRecipeVideo.nameAj,
                videoUrl = feedRecipeVideo.videoUrl,
                isCollected = feedRecipeVideo.collected,
                shouldPlay = false,
                shouldRestart = true,
                url = feedRecipeVideo.url,
                isBanner = false,
                viewPagerCounter = Long.MIN_VALUE,
                squareImageUrl = feedRecipeVideo.squareImageUrl,
                squareVideo = feedRecipeVideo.squareVideoUrl,
                nComments = feedRecipeVideo.nComments,
                nNotes = feedRecipeVideo.nNotes,
                apiRecipe = feedRecipeVideo.recipe,
                watchType = feedRecipeVideo.watchType,
                nCollects = feedRecipeVideo.nCollected,
            )
        }

        /**
         * Comment and note counts come from the nested recipe, and a null there becomes 0 rather
         * than the constructor default of -1. The nested recipe is also stored as apiRecipe.
         */
        fun fromRecommendRecipe(recommendRecipe: RecommendRecipe): RecipeVideoModel {
            return RecipeVideoModel(
                recipeId = recommendRecipe.id,
                imageUrl = recommendRecipe.imageUrl,
                name = recommendRecipe.name,
                recipeAd = recommendRecipe.nameAj,
                videoUrl = recommendRecipe.videoUrl,
                isCollected = recommendRecipe.collected,
                shouldPlay = false,
                shouldRestart = true,
                url = recommendRecipe.url,
                isBanner = false,
                viewPagerCounter = Long.MIN_VALUE,
                squareImageUrl = recommendRecipe.squareImageUrl,
                squareVideo = recommendRecipe.squareVideoUrl,
                nComments = recommendRecipe.recipe.nComments ?: 0,
                nNotes = recommendRecipe.recipe.nNotes ?: 0,
                apiRecipe = recommendRecipe.recipe,
                watchType = recommendRecipe.watchType,
                nCollects = recommendRecipe.nCollected,
            )
        }

        /**
         * Every nullable ApiRecipe field falls back to "" or 0. The image URLs come from the
         * small-resolution variants: smallRes for imageUrl and squareSmallRes for squareImageUrl.
         * The video URLs come from vodVideo and vodVideoSquare, so a recipe with no video gets an
         * empty videoUrl. A null nCollects becomes 0; otherwise it is converted with toInt.
         */
        fun fromApiRecipe(recipe: ApiRecipe): RecipeVideoModel {
            return RecipeVideoModel(
                recipeId = recipe.id ?: "",
                imageUrl = recipe.image?.smallRes ?: "",
                name = recipe.name ?: "",
                recipeAd = recipe.nameAdj ?: "",
                videoUrl = recipe.vodVideo?.videoUrl ?: "",
                isCollected = recipe.collected,
                shouldPlay = false,
                shouldRestart = true,
                url = recipe.url ?: "",
                isBanner = false,
                viewPagerCounter = Long.MIN_VALUE,
                squareImageUrl = recipe.image?.squareSmallRes ?: "",
                squareVideo = recipe.vodVideoSquare?.videoUrl ?: "",
                nComments = recipe.nComments ?: 0,
                nNotes = recipe.nNotes ?: 0,
                apiRecipe = recipe,
                watchType = recipe.watchType,
                nCollects = recipe.nCollects?.toInt() ?: 0,
            )
        }
}}
