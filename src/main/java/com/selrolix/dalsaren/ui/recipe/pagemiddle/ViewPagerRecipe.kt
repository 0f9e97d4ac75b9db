/*
 * Wraps a Recipe with an optional cached bitmap and per-page display flags, and makes it
 * Parcelable by hand. writeToParcel and createFromParcel must stay in lockstep. Fields are written
 * and read in constructor order, booleans travel as 1 or 0 ints, and the bitmap is preceded by an
 * int that says whether it is present.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.model.recipe.Recipe

data class ViewPagerRecipe(
                            val recipe: Recipe,
                           var cacheBitmap: Bitmap? = null,
                           val justUpdateCollect: Boolean = false,//仅仅更新收藏
                           val index: Int = 0,
                           var showStepText: Boolean = true,//是否显示步骤文字
                           var play: Boolean = false,//是否播放
                           var justUpdateStep: Boolean=false,//仅更新步骤
                           var justUpdatePlay: Boolean=false,//仅更新播放
                           var doNothing: Boolean=false//啥也不干
                           ): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(recipe, flags)
        // The presence marker is 1 followed by the bitmap's own parcel data, or just 0. The reader
        // checks this int before calling Bitmap.CREATOR, so dropping it would misalign every later
        // field.
        cacheBitmap?.let { bam ->
            parcel.writeInt(1)
            bam.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // For example, play=true writes 1, and the reader maps any nonzero value back to true.
        parcel.writeInt(justUpdateCollect.let { if (it) 1 else 0 })
        parcel.writeInt(index)
        parcel.writeInt(showStepText.let { if (it) 1 else 0 })
        parcel.writeInt(play.let { if (it) 1 else 0 })
        parcel.writeInt(justUpdateStep.let { if (it) 1 else 0 })
        parcel.writeInt(justUpdatePlay.let { if (it) 1 else 0 })
        parcel.writeInt(doNothing.let { if (it) 1 else 0 })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewPagerRecipe> {
        override fun createFromParcel(parcel: Parcel): ViewPagerRecipe {
            // Arguments are positional, so their order must match the write order exactly: recipe,
            // bitmap, then the seven ints.
            return ViewPagerRecipe(
                parcel.readParcelable(ViewPagerRecipe::class.java.classLoader)!!,
                if (parcel.readInt() != 0) Bitmap.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ViewPagerRecipe?> {
            return arrayOfNulls(size)
        }
    }
}
