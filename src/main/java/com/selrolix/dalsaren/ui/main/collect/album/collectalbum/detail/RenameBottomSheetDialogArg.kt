/*
 * Parcelable holder for one album id, which defaults to an empty string.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RenameBottomSheetDialogArg(
    val albumId: String = ""
) : Parcelable
