/*
 * Holds a small snapshot of a recipe: its id, a creation time and image and video URLs. It can be
 * passed through a Parcel. The from() factories build one from three recipe sources and stamp the
 * current time on each.
 */
package com.selrolix.dalsaren.model.recipe

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

data class PinRecipe(
    val recipeId: String,
    val creationTimeMillis: Long = System.currentTimeMillis(),
    val imageUrl: String = "",
    val videoUrl: String = "",
    val squareVideoUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go in constructor order, and createFromParcel reads them back positionally in that
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeLong(creationTimeMillis)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(squareVideoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinRecipe> = object : Parcelable.Creator<PinRecipe> {
            override fun createFromParcel(parcel: Parcel): PinRecipe {
                return PinRecipe(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PinRecipe?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Every from() stamps the current time, so creationTimeMillis records when the pin was
         * made. A missing id, image or video becomes an empty string.
         */
        fun from(recipe: ApiRecipe): PinRecipe {
            return PinRecipe(
                recipe.id ?: "",
                System.currentTimeMillis(),
                recipe.image?.squareMicroRes ?: "",
                recipe.vodVideo?.videoUrl ?: "",
                recipe.vodVideoSquare?.videoUrl ?: ""
            )
        }

        /**
         * The model's values are passed through unchanged, with no empty-string fallbacks as in
         * the other factories.
         */
        fun from(recipe: RecipeVideoModel): PinRecipe {
            return PinRecipe(
                recipe.recipeId,
                System.currentTimeMillis(),
                recipe.squareImageUrl,
                recipe.videoUrl,
                recipe.squareVideo
            )
        }

        /**
         * This mirrors the ApiRecipe mapping: the square micro-resolution image and the two video
         * URLs, each falling back to an empty string.
         */
        fun from(recipe: Recipe): PinRecipe {
            return PinRecipe(
                recipe.id ?: "",
                System.currentTimeMillis(),
                recipe.image?.squareMicroRes ?: "",
                recipe.vodVideo?.videoUrl ?: "",
                recipe.vodVideoSquare?.videoUrl ?: ""
            )
        }
    }
}
