/*
 * A recipe tag that can hold nested child tags, pass its whole child tree through an Android
 * Parcel, and drive list diffing by matching items on id and comparing them by full value.
 */
package com.selrolix.dalsaren.model

import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

data class RecipeTag(val id: String, val name: String, val sub: List<RecipeTag>,val isSelected:Boolean = false) : BaseModel(), Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the id, the name, the child count, each child recursively, then isSelected as 1 or 0;
     * createFromParcel must read them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(sub.size)

        sub.forEach { tag ->
            tag.writeToParcel(dest,flags)
        }

        dest.writeInt(if(isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeTag> = object : Parcelable.Creator<RecipeTag> {
            override fun createFromParcel(parcel: Parcel): RecipeTag {
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                val size = parcel.readInt()
                val sub = ArrayList<RecipeTag>(size)

                // Each recursive call reads one child's own fields and subtree, so the parent's
                // isSelected flag is read only after all of its children.
                for (i in 0 until size) {
                    sub.add(CREATOR.createFromParcel(parcel))
                }

                val isSelected = parcel.readInt() != 0

                return RecipeTag(id = id, name = name, sub = sub,isSelected)
            }

            override fun newArray(size: Int): Array<RecipeTag?> = arrayOfNulls(size)
        }

        private const val TAG = "RecipeTag"

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecipeTag>() {
            override fun areItemsTheSame(oldItem: RecipeTag, newItem: RecipeTag): Boolean {
                return oldItem.id == newItem.id
            }

            // Data-class equality covers name, children and isSelected, so toggling selection on a
            // tag with the same id counts as a content change.
            override fun areContentsTheSame(oldItem: RecipeTag, newItem: RecipeTag): Boolean {
                return oldItem == newItem
            }
        }
    }
}
