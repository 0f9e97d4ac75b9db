/*
 * Models a user's detail payload, with Gson mapping snake_case JSON keys onto four nullable nested
 * sections beside a required User, so any section may be absent. Each section implements
 * Parcelable by hand, so its reading code must take fields in exactly the order writeToParcel puts
 * them. A mismatch in order or type shifts every later value.
 */
package com.selrolix.dalsaren.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class UserDetail(
    @SerializedName("note_data")
    val noteData: NoteData?,

    @SerializedName("recipe_collect_data")
    val recipeCollectData: RecipeCollectData?,

    @SerializedName("blacklist_data")
    val blackList: BlackListData?,

    @SerializedName("follow_data")
    val followData: FollowData?,

    val user: User
) : BaseModel() {

    data class NoteData(
        @SerializedName("n_notes") val nNotes: Int,
        @SerializedName("n_note_diggs") val nNoteDiggs: Int
    ) : Parcelable {
        /**
         * Reads nNotes then nNoteDiggs. Both are ints, so swapping the reads would silently swap
         * the counts rather than fail.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(nNotes)
            parcel.writeInt(nNoteDiggs)
        }

        /**
         * Zero flags no special contents such as file descriptors. The other sections return the
         * same.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Parcelable
         * unparcelling looks up on the class.
         */
        companion object CREATOR : Parcelable.Creator<NoteData> {
            override fun createFromParcel(parcel: Parcel): NoteData {
                return NoteData(parcel)
            }

            /**
             * Returns an array of the requested size filled with nulls, so the caller fills the
             * slots.
             */
            override fun newArray(size: Int): Array<NoteData?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RecipeCollectData(
        @SerializedName("n_collects") val nCollects: Int
    ) : Parcelable {
        /**
         * The parcel holds just one int, the collect count.
         */
        constructor(parcel: Parcel) : this(parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(nCollects)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RecipeCollectData> {
            override fun createFromParcel(parcel: Parcel): RecipeCollectData {
                return RecipeCollectData(parcel)
            }

            override fun newArray(size: Int): Array<RecipeCollectData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the other sections, there is no Parcel constructor here, so CREATOR builds the object
     * straight from the parcel reads.
     */
    data class BlackListData(
        @SerializedName("is_he_on_my_blacklist")
        var isOnMyBlacklist: Boolean?,
        @SerializedName("am_i_on_his_blacklist")
        var anOnHisBlacklist: Boolean?
    ) : Parcelable {

        /**
         * Each nullable flag becomes a presence int, followed by a value int only when present.
         * For example, (null, true) writes 0, 1, 1 and (false, null) writes 1, 0, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (isOnMyBlacklist == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isOnMyBlacklist == true) 1 else 0)
            }
            if (anOnHisBlacklist == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (anOnHisBlacklist == true) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BlackListData> {
            override fun createFromParcel(parcel: Parcel): BlackListData {
                // Each nullable Boolean is a presence flag followed by its value
                return BlackListData(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BlackListData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * followedByReqUser is a var, so it can change after parsing, while both counts stay fixed.
     */
    data class FollowData(
        @SerializedName("followed_by_req_user")
        var followedByReqUser: Boolean,
        @SerializedName("n_followings")
        val nFollowings: Int,
        @SerializedName("n_followers")
        val nFollowers: Int
    ) : Parcelable {
        /**
         * The flag is one byte, and any nonzero value reads as true. The following counts must be
         * read as ints in the order nFollowings, nFollowers.
         */
        constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the flag as a byte, 1 or 0, to match the constructor's readByte.
            parcel.writeByte(if (followedByReqUser) 1 else 0)
            parcel.writeInt(nFollowings)
            parcel.writeInt(nFollowers)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FollowData> {
            override fun createFromParcel(parcel: Parcel): FollowData {
                return FollowData(parcel)
            }

            override fun newArray(size: Int): Array<FollowData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
