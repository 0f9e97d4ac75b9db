/*
 * Logs a detail event, then shows a StoryDetailDialogFragment with recipeName and content as its
 * arguments. The dialog is tagged by recipeName in the child fragment manager.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.story.detail.StoryDetailDialogFragment
import unnamed.AnalyticsTracker
import unnamed.setArgs

internal class StoryDetailOpener(private val fragment: PageVideoFragment) : (String, String, String) -> Unit {
    override fun invoke(content: String, id: String, recipeName: String) {
        // The id is used only for this tracking call.
        AnalyticsTracker.trackDetail(id, recipeName)
        StoryDetailDialogFragment().apply {
            setArgs(
                StoryDetailDialogFragment.Arg(
                    recipeName,
                    content
                )
            )
        }.show(
            fragment.childFragmentManager,
            recipeName
        )
    }
}
