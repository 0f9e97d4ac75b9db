/*
 * Records a story id, item id and float progress; @Parcelize generates the Parcelable code so it
 * can go in a Bundle or Intent.
 */
package com.selrolix.dalsaren.ui.story.model

import android.os.Parcelable

import com.selrolix.dalsaren.model.BaseModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryPlayInfo(val storyId: String, val itemId: String, val progress: Float) :
    BaseModel(), Parcelable
