/*
 * While isPrevious is true, swiping the pager is turned off, and the refresh layout's C is set to
 * the same flag.
 */
package com.selrolix.dalsaren.ui.story.album

class PreviousStateAction(private val fragment: StoryVideoFragment) {
    suspend operator fun invoke(isPrevious: Boolean) {
        fragment.binding.pager.isUserInputEnabled = !isPrevious
        fragment.binding.refreshLayout.C = isPrevious
    }
}
