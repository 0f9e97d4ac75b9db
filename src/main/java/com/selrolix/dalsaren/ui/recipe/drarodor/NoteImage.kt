/*
 * Holds one image's state as an immutable, parcelable value (source path and Uri, optional
 * bitmaps, filter, sizes, rotation, viewer state, dragging flag), so it can cross Android
 * components and be changed through copy.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.util.FilterUtil
import com.selrolix.dalsaren.util.UUIDTool
import kotlinx.parcelize.Parcelize

/**
 * Only originPath and originUri lack defaults; each construction without an id draws a fresh one
 * from UUIDTool.randomUuid.
 */
@Parcelize
data class NoteImage(
    val id: String = UUIDTool.randomUuid(),
    val name: String = "",
    val path: String = "",
    val originPath: String,
    val originUri: Uri,
    val originBitmap: Bitmap? = null,
    val bitmap: Bitmap? = null,
    val filter: FilterUtil.Filter = FilterUtil.Filter.ORIGIN,
    val whScale: Float = 0f,
    val imageViewState: ImageViewState? = null,
    val originWidth: Int = 0,
    val originHeight: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val ident: String = "",
    val isDragging: Boolean = false,
    val rotateDegree: Int = 0,
) : BaseModel(), Parcelable
