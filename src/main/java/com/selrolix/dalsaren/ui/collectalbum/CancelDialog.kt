/*
 * Declares the parcelable arguments for a cancel dialog, which pass an optional recipe id and
 * optional album names.
 */
package com.selrolix.dalsaren.ui.collectalbum

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

class CancelDialog {

    @Parcelize
    class CancelDialogArgs(
        val recipeId: String?,
        val albumNames: List<String>?,
    ) : Parcelable
}
