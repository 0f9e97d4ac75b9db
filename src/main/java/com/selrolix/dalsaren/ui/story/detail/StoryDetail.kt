/*
 * Sealed set of two immutable row types for a story detail screen: a recipe entry and a top entry
 * carrying image, name, size and description.
 */
package com.selrolix.dalsaren.ui.story.detail

sealed class StoryDetail {
    data class Recipe(
        val image: String,
        val recipeId: String,
        val name: String,
        val sub: String,
        val storyName: String,
        val darkMode:Long = Long.MIN_VALUE,
        val isIndicate:Boolean = false,
    ) : StoryDetail()

    data class Top(
        val image: String,
        val name: String,
        val size: Int,
        val des: String,
        val darkMode:Long = Long.MIN_VALUE,
    ) : StoryDetail()
}
