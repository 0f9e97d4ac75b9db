/*
 * Holds a month and year entry in a selection list, or a title row when isTitle is set, with a
 * DiffUtil callback for list adapters.
 */
package com.selrolix.dalsaren.ui.main.profile.data

import androidx.recyclerview.widget.DiffUtil
import com.selrolix.dalsaren.model.BaseModel

data class CalendarSelectModel(
    val month:Int = 0,
    val year:Int = 0,
    val isTitle:Boolean = false
):BaseModel(){
    companion object{
        private val DIFF = object :DiffUtil.ItemCallback<CalendarSelectModel>(){
            override fun areItemsTheSame(oldItem: CalendarSelectModel, newItem: CalendarSelectModel): Boolean {
                // Only the same instance matches, so an equal but rebuilt entry is treated as a
                // removal plus an insertion.
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: CalendarSelectModel, newItem: CalendarSelectModel): Boolean {
                return oldItem == newItem
            }
        }

        fun getDiffCallback() = DIFF
    }
}
