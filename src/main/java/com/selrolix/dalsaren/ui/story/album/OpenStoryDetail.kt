/*
 * Logs the route and story as the source, then shows the story detail dialog with the story and
 * other ids as its argument.
 */
package com.selrolix.dalsaren.ui.story.album

import androidx.fragment.app.DialogFragment
import com.selrolix.dalsaren.ui.main.story.detail.StoryDetailDialogFragment
import unnamed.AnalyticsTracker
import unnamed.withArg

class OpenStoryDetail(val fragment: StoryVideoFragment) : (String, String, String) -> Unit {
    override fun invoke(otherId: String, routeId: String, storyId: String) {
        AnalyticsTracker.trackSource(routeId, storyId)
        fragment.run {
            val dialog: DialogFragment = StoryDetailDialogFragment()
            // The argument must be attached before show so the dialog can read it when created.
            dialog.withArg(StoryDetailDialogFragment.Arg(storyId, otherId))
            // storyId doubles as the dialog's fragment tag.
            dialog.show(childFragmentManager, storyId)
        }
    }
}
