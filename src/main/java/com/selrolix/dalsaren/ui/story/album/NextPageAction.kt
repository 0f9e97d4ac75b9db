/*
 * Applies the next-page flag by setting W to true and D to that flag on the refresh layout.
 */
package com.selrolix.dalsaren.ui.story.album

class NextPageAction(private val fragment: StoryVideoFragment) {
    suspend operator fun invoke(nextPage: Boolean) {
        fragment.binding.refreshLayout.apply {
            W = true
            D = nextPage
        }
    }

}
