/*
 * Callback that calls StoryVideoFragment.openSharePanel for the fragment, with the flag set to
 * true.
 */
package com.selrolix.dalsaren.ui.story.album

class DetailViewShareFunction(private val fragment: StoryVideoFragment) :
    kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        StoryVideoFragment.openSharePanel(fragment, true)
    }
}
