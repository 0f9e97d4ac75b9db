/*
 * Sends every subtitle-state change event to the view model's updateSubTitleSate and never reads
 * the event's contents.
 */
package com.selrolix.dalsaren.ui.story.album

class SubTitleStateFunction(private val fragment: StoryVideoFragment) :
    Function1<SubTitleStateChange, Unit> {
    override fun invoke(e: SubTitleStateChange) = fragment.viewModel.updateSubTitleSate()
}
