/*
 * Models note-list rows as either a title string or a date entry, with one DiffUtil callback
 * shared by adapters that show both kinds.
 */
package com.selrolix.dalsaren.ui.main.profile.data

import androidx.recyclerview.widget.DiffUtil

sealed class NoteMakeUpModel {
    /**
     * 标题
     */
    data class NoteMakeTitle(val title: String) : NoteMakeUpModel()

    /**
     * 日期
     */
    data class Date(val dateData: DateData) : NoteMakeUpModel()

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<NoteMakeUpModel>() {
            override fun areItemsTheSame(
                oldItem: NoteMakeUpModel,
                newItem: NoteMakeUpModel,
            ): Boolean {
                // Matching is by reference, so rebuilt rows with equal data never count as the
                // same item, and DiffUtil treats them as removed and inserted.
                return oldItem === newItem
            }

            override fun areContentsTheSame(
                oldItem: NoteMakeUpModel,
                newItem: NoteMakeUpModel,
            ): Boolean {
                return oldItem == newItem
            }
        }

        fun getDiffCallback(): DiffUtil.ItemCallback<NoteMakeUpModel> {
            return diffCallback
        }
    }
}
