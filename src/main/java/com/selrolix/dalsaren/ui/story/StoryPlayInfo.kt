/*
 * Parcelable value pairing a story id and item id with a float progress.
 */
package com.selrolix.dalsaren.ui.story

import android.os.Parcelable

import com.selrolix.dalsaren.model.BaseModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryPlayInfo(
    val storyId: String,
    val itemId: String,
    val progress: Float
) : BaseModel(), Parcelable
