/*
 * Parcelable pair of nullable note id and source, carried in the activity's intent.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NoteCommentActivityArg(
    val noteId: String?,
    val from: String?
) : Parcelable
