/*
 * Holds one collected album for display, with an id, a title, one optional cover image and a list
 * of cover images, and turns them into small square image URLs. A DiffUtil callback treats two
 * rows as the same item when their ids match, and redraws a row when any field differs.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic
import kotlin.LazyThreadSafetyMode

data class CollectAlbumModel(
    val id: String,
    val title: String,
    val image: RemotePic? = null,
    @SerializedName("cover_images") val images: List<RemotePic>? = listOf(),
    val darkValue: Long = Long.MIN_VALUE,
) : BaseModel() {
    val imageUrl get() = image?.squareSmallRes ?: ""

    /**
     * An empty images list gives an empty result; only a null list falls back to the single image,
     * or to no URLs.
     */
    val imageUrlList
        get() =
            images?.map { it?.squareSmallRes ?: "" }
                ?: if (image == null) listOf() else listOf(image.squareSmallRes)

    companion object {
        @JvmStatic
        val DIFF_CALLBACK by lazy(LazyThreadSafetyMode.NONE) {
            object : DiffUtil.ItemCallback<CollectAlbumModel>() {
                override fun areItemsTheSame(oldItem: CollectAlbumModel, newItem: CollectAlbumModel): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: CollectAlbumModel, newItem: CollectAlbumModel): Boolean {
                    return oldItem == newItem
                }
            }
        }
    }
}
