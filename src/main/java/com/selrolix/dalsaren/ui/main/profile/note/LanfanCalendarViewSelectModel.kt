/*
 * Row model for a month picker list, either a year title or a month entry, with one shared
 * DiffUtil callback for list adapters.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import androidx.recyclerview.widget.DiffUtil
import com.selrolix.dalsaren.model.BaseModel

data class LanfanCalendarViewSelectModel(
        val month: Int = 0,
        val year: Int = 0,
        val isTitle: Boolean = false
) : BaseModel() {
    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<LanfanCalendarViewSelectModel>() {
            override fun areItemsTheSame(oldItem: LanfanCalendarViewSelectModel, newItem: LanfanCalendarViewSelectModel): Boolean {
                // Items match only by reference, so rebuilding equal models in a new list makes
                // DiffUtil treat every row as removed and inserted.
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: LanfanCalendarViewSelectModel, newItem: LanfanCalendarViewSelectModel): Boolean {
                return oldItem == newItem
            }
        }

        fun diffCallback(): DiffUtil.ItemCallback<LanfanCalendarViewSelectModel> {
            return DIFF
        }
    }
}
