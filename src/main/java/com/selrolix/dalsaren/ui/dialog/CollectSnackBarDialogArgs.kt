/*
 * Parcelable snack bar dialog arguments: recipe id, image URL, bottom padding and status bar flag.
 */
package com.selrolix.dalsaren.ui.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectSnackBarDialogArgs(
    val recipeId: String,
    val imageUrl: String,
    val paddingBottom: Int,
    val darkStatusContent: Boolean,
) : Parcelable
