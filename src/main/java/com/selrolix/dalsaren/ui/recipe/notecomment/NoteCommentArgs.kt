/*
 * Parcelable holder for nullable note id, source and user id values.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NoteCommentArgs(
   val noteId: String?,
   val from: String?,
   val userId: String?
) : Parcelable
