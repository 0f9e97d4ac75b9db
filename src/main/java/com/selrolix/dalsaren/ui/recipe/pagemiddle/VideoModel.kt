/*
 * Describes one video item of the story feed as a Parcelable data class.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.StoryFeedItem

@Parcelize
data class VideoModel(
    val videoUrl: String,
    override val recipeId: String,
    override val watchType: Int,
    val shouldPlay: Boolean,
    val shouldRestart: Boolean,
    override val currentStoryPos: Int
) : StoryFeedItem(), Parcelable {
    /**
     * Builds an item with no video, with an empty videoUrl and with shouldPlay and shouldRestart
     * both false.
     */
    constructor(recipeId: String, watchType: Int, currentStoryPos: Int) : this(
        "", recipeId, watchType, false, false, currentStoryPos
    )
}
