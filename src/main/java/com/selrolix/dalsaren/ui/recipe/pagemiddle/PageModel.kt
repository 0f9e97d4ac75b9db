/*
 * Sealed base for three kinds of page, updated only by copying. Each copy or update method matches
 * the receiver against VideoModel, RecipeVideoModel and ImageModel. It returns a modified copy, or
 * the same instance where that kind lacks the fields. Most changes reach only RecipeVideoModel.
 * Several methods bump an Int counter instead of setting a value, so comparing the old and new
 * page with equals always shows a change. Type tests and unchecked casts at the end let callers
 * branch on the kind.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.prime.RecipeDetail
import com.selrolix.dalsaren.model.recipe.Step
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig

sealed class PageModel : IPageModel {

    /**
     * Image pages have no restart field, so shouldRestart is dropped for them. Video and recipe
     * pages take both flags.
     */
    fun copyPlay(shouldPlay: Boolean, shouldRestart: Boolean): PageModel {
        return when (this) {
            is VideoModel ->
                copy(play = shouldPlay, restart = shouldRestart)
            is RecipeVideoModel ->
                copy(play = shouldPlay, restart = shouldRestart)
            is ImageModel ->
                copy(play = shouldPlay)
        }
    }

    /**
     * Only recipe pages change here. Video and image pages come back as the same instance with all
     * three arguments ignored, so unlike the two-argument overload their play state is not
     * touched.
     */
    fun copyPlay(
        shouldPlay: Boolean,
        shouldRestart: Boolean,
        recipeModel: RecipeDetail
    ): PageModel {
        return when (this) {
            is VideoModel -> this
            is ImageModel -> this
            is RecipeVideoModel -> copy(play = shouldPlay, restart = shouldRestart, recipeModel = recipeModel)
        }
    }

    fun copyRecipeModel(recipeModel: RecipeDetail): PageModel {
        return when (this) {
            is VideoModel -> this
            is ImageModel -> this
            is RecipeVideoModel -> copy(recipeModel = recipeModel)
        }
    }

    /**
     * The collected flag exists only on recipe pages. The other kinds are returned unchanged.
     */
    fun copyIsCollected(isCollected: Boolean): PageModel {
        return when (this) {
            is VideoModel -> this
            is ImageModel -> this
            is RecipeVideoModel -> copy(isCollected = isCollected)
        }
    }

    fun copyAdOrTag(
        adImageUrl: String, adTitle: String, adDes: String, adType: String, adUrl: String,
        storyTagIds: List<String>,
        storyTags: List<String>
    ): PageModel {
        return when (this) {
            is VideoModel -> this
            is ImageModel -> this
            is RecipeVideoModel -> copy(
                adImageUrl = adImageUrl, adTitle = adTitle, adDes = adDes, adType = adType,
                adUrl = adUrl, storyTagIds = storyTagIds, storyTags = storyTags
            )
        }
    }

    /**
     * Merges fetched extension data into a recipe page. Counts, watch type, collect flag and steps
     * are overwritten. Both URLs go through LCConstants.resolveUrl with the current value first
     * and the fetched one second. refreshWatchType is also bumped, so the copy is unequal even
     * when nothing else differs.
     */
    @Suppress("LongParameterList")
    fun copyRecipeVideoExt(
        nComments: Int,
        nNotes: Int,
        videoUrl: String,
        squareVideo: String,
        watchType: Int,
        isCollected: Boolean,
        nCollects: Int,
        steps: List<Step>
    ): PageModel {
        return when (this) {
            is VideoModel -> this
            is ImageModel -> this
            is RecipeVideoModel -> copy(
                nNotes = nNotes,
                nComments = nComments,
                nCollects = nCollects,
                videoUrl = LCConstants.resolveUrl(
                    this.videoUrl,
                    videoUrl
                ),
                squareVideo = LCConstants.resolveUrl(
                    this.squareVideo,
                    squareVideo
                ),
                watchType = watchType,
                isCollected = isCollected,
                refreshWatchType = this.refreshWatchType + 1,
                steps = steps
            )
        }
    }

    /**
     * Image pages give an empty string. Recipe pages choose the square or regular URL from
     * VideoScreenConfig.useSquareVideo() on every call, so the result can change while the model
     * stays the same.
     */
    fun videoUrl(): String {
        return when (this) {
            is ImageModel -> ""
            is RecipeVideoModel -> if (VideoScreenConfig.useSquareVideo()) {
                squareVideo
            } else {
                videoUrl
            }
            is VideoModel -> videoUrl
        }
    }

    /**
     * mute is a change counter, not an on/off flag: 3 becomes 4, and the copy no longer equals the
     * old page. Only recipe pages count.
     */
    fun updateMute(): PageModel {
        return when (this) {
            is ImageModel -> {
                this
            }
            is RecipeVideoModel -> {
                copy(mute = this.mute + 1)
            }
            is VideoModel -> {
                this
            }
        }
    }

    /**
     * Same counter scheme as updateMute, applied to subTitle on recipe pages only.
     */
    fun updateSubTitle(): PageModel {
        return when (this) {
            is ImageModel -> {
                this
            }
            is RecipeVideoModel -> {
                copy(subTitle = this.subTitle + 1)
            }
            is VideoModel -> {
                this
            }
        }
    }

    /**
     * Same counter scheme, bumping resetAdapterUi on recipe pages only.
     */
    fun updateResetAdapterUI(): PageModel {
        return when (this) {
            is ImageModel -> {
                this
            }
            is RecipeVideoModel -> {
                copy(resetAdapterUi = this.resetAdapterUi + 1)
            }
            is VideoModel -> {
                this
            }
        }
    }

    /**
     * Same bump that copyRecipeVideoExt performs, without changing any other field.
     */
    fun updateRefreshWatchType(): PageModel {
        return when (this) {
            is ImageModel -> {
                this
            }
            is RecipeVideoModel -> {
                copy(refreshWatchType = this.refreshWatchType + 1)
            }
            is VideoModel -> {
                this
            }
        }
    }

    fun isRecipeModel(): Boolean {
        return this is RecipeVideoModel
    }

    fun isImageModel(): Boolean {
        return this is ImageModel
    }

    fun isVideoModel(): Boolean {
        return this is VideoModel
    }

    /**
     * Unchecked cast that throws ClassCastException unless isVideoModel() is true. toImage and
     * toRecipe follow the same rule with their own checks.
     */
    fun toVideo(): VideoModel {
        return this as VideoModel
    }

    fun toImage(): ImageModel {
        return this as ImageModel
    }

    fun toRecipe(): RecipeVideoModel {
        return this as RecipeVideoModel
    }

    /**
     * An image page with text "step" gives "image-step". A recipe page gives its name. Every video
     * page gives the same "video".
     */
    fun modelName(): String {
        return when (this) {
            is ImageModel -> "image-" + this.text
            is RecipeVideoModel -> this.name
            is VideoModel -> "video"
        }
    }
}
