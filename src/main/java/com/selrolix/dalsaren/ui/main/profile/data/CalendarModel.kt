/*
 * Holds one calendar cell: its day number, note id, text and image, a week label and flags for
 * note, related recipe and blank cells. Parcelable support lets a cell travel in a Bundle or
 * Intent. A shared DiffUtil callback lets list adapters match and redraw cells.
 */
package com.selrolix.dalsaren.ui.main.profile.data

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.selrolix.dalsaren.model.BaseModel

data class CalendarModel(
    val noteId: String = "",
    val noteText: String = "",
    val isNote: Boolean = false,
    val day: Int = 0,
    val firstText: String = "",
    val noteImageUrl: String = "",
    val isRelatedRecipe: Boolean = false,
    val weekText: String = "",
    val isBlank: Boolean = false,
) : BaseModel(), Parcelable {

    /**
     * The write order here must match the read order in createFromParcel, because a Parcel stores
     * values by position, not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(noteId)
        parcel.writeString(noteText)
        // Booleans are stored as 1 or 0, and createFromParcel reads any nonzero int back as true.
        parcel.writeInt(if (isNote) 1 else 0)
        parcel.writeInt(day)
        parcel.writeString(firstText)
        parcel.writeString(noteImageUrl)
        parcel.writeInt(if (isRelatedRecipe) 1 else 0)
        parcel.writeString(weekText)
        parcel.writeInt(if (isBlank) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarModel> = object : Parcelable.Creator<CalendarModel> {
            override fun createFromParcel(parcel: Parcel): CalendarModel {
                // Arguments are positional, in constructor field order, and a null string read
                // back becomes an empty string.
                return CalendarModel(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt() != 0,
                    parcel.readString() ?: "",
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<CalendarModel?> {
                return arrayOfNulls(size)
            }
        }

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalendarModel>() {
            override fun areItemsTheSame(oldItem: CalendarModel, newItem: CalendarModel): Boolean {
                // Cells are matched by note id alone, so all cells that keep the default empty id
                // count as the same item.
                return oldItem.noteId == newItem.noteId
            }

            override fun areContentsTheSame(oldItem: CalendarModel, newItem: CalendarModel): Boolean {
                // Data-class equality compares all nine fields, so any change, such as new
                // noteText, rebinds the cell.
                return oldItem == newItem
            }

        }

        fun getDiffCallback() = DIFF_CALLBACK
    }
}
