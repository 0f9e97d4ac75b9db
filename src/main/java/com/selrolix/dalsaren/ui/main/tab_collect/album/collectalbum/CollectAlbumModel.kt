/*
 * Holds one collected album parsed from JSON, where cover_images fills images. It gives the list
 * adapter small square image URLs and a DiffUtil callback that matches rows by id and compares the
 * whole data class, so a changed darkValue alone makes an item redraw.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic
import kotlin.LazyThreadSafetyMode

data class CollectAlbumModel(
    val id: String?,
    val title: String?,
    val image: RemotePic? = null,
    @SerializedName("cover_images")
    val images: List<RemotePic?>? = listOf(),
    val darkValue: Long = Long.MIN_VALUE // 深色模式变化时递增，强制列表 item 刷新
) : BaseModel() {

    val imageUrl: String
        get() = image?.squareSmallRes ?: ""

    /**
     * Uses images first, turning null entries into empty strings. If images is null it falls back
     * to a one-element list built from image, and if both are null it gives an empty list.
     */
    val imageUrlList: List<String?>
        get() = images?.map { it?.squareSmallRes ?: "" }
            ?: (image?.let { listOf(it.squareSmallRes) } ?: listOf())

    companion object {

        @JvmStatic
        val DIFF_CALLBACK: DiffUtil.ItemCallback<CollectAlbumModel> by lazy(LazyThreadSafetyMode.NONE) {
            object : DiffUtil.ItemCallback<CollectAlbumModel>() {
                override fun areItemsTheSame(
                    oldItem: CollectAlbumModel,
                    newItem: CollectAlbumModel
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: CollectAlbumModel,
                    newItem: CollectAlbumModel
                ): Boolean {
                    return oldItem == newItem
                }

            }
        }
    }
}
