/*
 * Restarts the fragment's playback and queues a resume of the current item. The Boolean flag is
 * not used.
 */
package com.selrolix.dalsaren.ui.story.album

class ResumeCurrentVideo(val fragment: StoryVideoFragment) : (Boolean) -> Unit {
    override fun invoke(any: Boolean) {
        val owner = fragment
        fragment.start(owner)
        fragment.viewModel.launchTask(ResumeCurrentAction(fragment.viewModel))
    }

}
