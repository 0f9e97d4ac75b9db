/*
 * Advances to the next page unless the fragment is unavailable. If the player is showing, it is
 * hidden before the move.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.ViewBackgroundUtils

class AdvanceToNextVideo(val fragment: StoryVideoFragment) : () -> Unit {
    override fun invoke() {
        if (ViewBackgroundUtils.isUnavailable(fragment)) return

        fragment.run {
            if (binding.player.isShowing) {
                binding.player.hide()
            }
            moveToPage(viewModel.currentIndex + 1)
        }
    }
}
