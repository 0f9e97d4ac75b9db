/*
 * Holds one image page of a story feed as a parcelable StoryFeedItem: an optional picture and
 * caption, a start flag, the recipe id, a watch type and a position. The companion builds a model
 * from a StoryImageV2Item with the start flag off, and copyWithStart makes a copy that differs
 * only in that flag. The hand-written equals, hashCode and toString cover all six fields, so two
 * models compare by value.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.os.Parcelable
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.ui.story.model.StoryImageV2Item
import kotlinx.parcelize.Parcelize
import unnamed.StoryFeedItem

@Parcelize
class ImageModel(
    val image: RemotePic?,
    val text: String?,
    val isStart: Boolean,
    override val recipeId: String,
    override val watchType: Int,
    override val currentStoryPos: Int
) : StoryFeedItem(), Parcelable {

    companion object {
        /**
         * feedFrom becomes watchType and index becomes currentStoryPos; if the item's data is
         * null, both image and text end up null.
         */
        fun create(
            feedFrom: Int,
            imageV2Item: StoryImageV2Item,
            index: Int
        ): ImageModel = ImageModel(
            imageV2Item.data?.image,
            imageV2Item.data?.text,
            false,
            imageV2Item.id,
            feedFrom,
            index
        )

        @JvmStatic
        fun copyWithStart(imageModel: ImageModel, isStart: Boolean) = ImageModel(
            imageModel.image,
            imageModel.text,
            isStart,
            imageModel.recipeId,
            imageModel.watchType,
            imageModel.currentStoryPos
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageModel) return false

        if (image != other.image) return false
        if (text != other.text) return false
        if (isStart != other.isStart) return false
        if (recipeId != other.recipeId) return false
        if (watchType != other.watchType) return false
        if (currentStoryPos != other.currentStoryPos) return false

        return true
    }

    /**
     * Folds the same six fields that equals compares with the multiply-by-31 scheme, counting null
     * as 0, so models that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = image?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (if (isStart) 1 else 0)
        result = 31 * result + recipeId.hashCode()
        result = 31 * result + watchType.hashCode()
        result = 31 * result + currentStoryPos.hashCode()
        return result
    }

    override fun toString(): String =
        "ImageModel(image=$image, text=$text, isStart=$isStart, recipeId=$recipeId, watchType=$watchType, currentStoryPos=$currentStoryPos)"
}
