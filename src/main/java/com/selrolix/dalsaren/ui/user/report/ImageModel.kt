/*
 * Parcelable image chosen for a report. Width and height default to 0, and each new instance gets
 * its id from UUIDTool.randomUuid() unless one is passed.
 */
package com.selrolix.dalsaren.ui.user.report

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import com.selrolix.dalsaren.util.UUIDTool
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageModel(
    val originUri: Uri,
    val originPath: String,
    val originWidth: Int = 0,
    val originHeight: Int = 0,
    val id: String = UUIDTool.randomUuid(),
    val ident: String = "",
    val bitmap: Bitmap? = null,
) : Parcelable
