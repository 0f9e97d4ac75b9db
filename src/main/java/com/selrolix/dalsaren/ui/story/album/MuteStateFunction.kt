/*
 * Sends every mute-state change event to the view model's updateMuteSate and never reads the
 * event's contents.
 */
package com.selrolix.dalsaren.ui.story.album

class MuteStateFunction(private val fragment: StoryVideoFragment) :
    Function1<MuteStateChange, Unit> {
    override fun invoke(l: MuteStateChange) = fragment.viewModel.updateMuteSate()
}
