/*
 * Callback that calls StoryVideoFragment.openCreateNote for the fragment, with recipe_detail as
 * the source tag.
 */
package com.selrolix.dalsaren.ui.story.album

class DetailViewCreateNoteFunction(private val fragment: StoryVideoFragment) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        StoryVideoFragment.openCreateNote(fragment, "recipe_detail")
    }
}
