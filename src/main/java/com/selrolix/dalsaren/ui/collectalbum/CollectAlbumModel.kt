/*
 * Holds one album entry (id, title and an optional remote picture), plus a DiffUtil callback that
 * lets list adapters compare entries. The callback matches entries by id and treats them as
 * unchanged only when every data-class field is equal.
 */
package com.selrolix.dalsaren.ui.collectalbum

import androidx.recyclerview.widget.DiffUtil
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic
import kotlin.LazyThreadSafetyMode

data class CollectAlbumModel(
    val id:String?,
    val title:String?,
    val image:RemotePic? = null
):BaseModel(){

    /**
     * Falls back to an empty string when there is no image or it has no squareSmallRes value.
     */
    fun getImageUrl():String = image?.squareSmallRes?:""

    companion object {
        @JvmStatic
        val DIFF_CALLBACK:DiffUtil.ItemCallback<CollectAlbumModel> by lazy(LazyThreadSafetyMode.NONE) {
            object :DiffUtil.ItemCallback<CollectAlbumModel>(){
                override fun areItemsTheSame(oldItem: CollectAlbumModel, newItem: CollectAlbumModel): Boolean {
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
