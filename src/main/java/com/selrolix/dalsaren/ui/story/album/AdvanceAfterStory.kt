/*
 * Moves the fragment's pager one page past the current index.
 */
package com.selrolix.dalsaren.ui.story.album

class AdvanceAfterStory(val fragment: StoryVideoFragment) : () -> Unit{
    override fun invoke() {
        fragment.moveToPage(fragment.viewModel.currentIndex + 1)
    }
}
