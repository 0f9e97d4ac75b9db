/*
 * Holds the Parcelable arguments for opening a story. Only storyId is required. The other fields
 * default to zero, empty or false.
 */
package com.selrolix.dalsaren.ui.story

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryMainArgs(
    val storyId: String,
    val size: Int = 0,
    val coverImage: String = "",
    val name: String = "",
    val watchType: String = "",
    val recipeId: String = "",
    val flowId: String = "",
    var isHideBoard: Boolean = false
):Parcelable
