/*
 * Toggles the player controller: if it is showing, it hides it and passes true to toIsVisible for
 * the swipe tag; otherwise the reverse. A click event is recorded with true when opening and false
 * when closing.
 */
package com.selrolix.dalsaren.ui.story

import com.draberia.dalsaren.common.ktx.ui.toIsVisible
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.util.TrackUtil

internal class ToggleControllerVisibilityAction(
    private val view: ExoWrapperView,
    private val storyRecipeVideoFragment: StoryRecipeVideoFragment
) :
    () -> Unit {
    override fun invoke() {
        val playerControlView = view.playerView.playerControlView
        // A null control view counts as hidden, so the show branch runs.
        if (playerControlView?.isVisible() == true) {
            toIsVisible(true, storyRecipeVideoFragment.vsVideoTagToSwipe)
            // Tracks when paused, or when playing only for prime users; a playing non-prime toggle
            // goes untracked.
            if ((storyRecipeVideoFragment.mainViewModel.isPlaying()).not()) {
                TrackUtil.trackStoryVideoPageClick(false)
            } else if (UserRegistry2.isPrime) {
                TrackUtil.trackStoryVideoPageClick(false)
            }
            view.hidePlayerControlView()
        } else {
            toIsVisible(false, storyRecipeVideoFragment.vsVideoTagToSwipe)
            if (storyRecipeVideoFragment.mainViewModel.isPlaying()) {
                if (UserRegistry2.isPrime) {
                    TrackUtil.trackStoryVideoPageClick(true)
                }
            } else {
                TrackUtil.trackStoryVideoPageClick(true)
            }
            view.showPlayerControlView()
        }
    }

}
