/*
 * Parcelable wrapper around one nullable album id, so it can be passed through a Bundle.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RenameBottomSheetDialogArg(
    val albumId: String? = "",
) : Parcelable
