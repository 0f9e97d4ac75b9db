/*
 * Describes a parcelable rank tab with an ident, a title and a selection flag, and gives list
 * adapters a DiffUtil callback to compare tabs.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

@Parcelize
data class RankType(
    val ident: String,
    val title: String,
    @Expose(serialize = false, deserialize = false)
    val isSelected: Boolean = false,
) : Parcelable {

    companion object {
        private const val TAG = "RankType"

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RankType>() {
            // Tabs match by ident alone, so a tab whose title or selection changes is treated as
            // the same item, updated in place.
            override fun areItemsTheSame(oldItem: RankType, newItem: RankType): Boolean {
                return oldItem.ident == newItem.ident
            }

            override fun areContentsTheSame(oldItem: RankType, newItem: RankType): Boolean {
                // Data-class equality compares every field, isSelected included, so toggling
                // selection triggers a rebind.
                return oldItem == newItem
            }
        }
    }
}
