/*
 * Calls j() on the refresh layout when preLoading is false, and does nothing when it is true.
 */
package com.selrolix.dalsaren.ui.story.album

class PreLoadingAction(private val fragment: StoryVideoFragment) {
    suspend operator fun invoke(preLoading: Boolean) {
        if (preLoading) return
        fragment.binding.refreshLayout.j()
    }
}
