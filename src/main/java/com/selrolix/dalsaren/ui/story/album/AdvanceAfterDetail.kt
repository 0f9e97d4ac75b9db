/*
 * Moves the fragment's pager to the page after the current index.
 */
package com.selrolix.dalsaren.ui.story.album

class AdvanceAfterDetail(val fragment: StoryVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.moveToPage(fragment.viewModel.currentIndex + 1)
    }

}
