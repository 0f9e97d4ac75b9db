/*
 * Opens the comment dialog for a feed item in the fragment's child fragment manager. The view
 * stays disabled for 300 ms, so extra taps in that window are ignored.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.story.StoryRecipeVideoFragment
import unnamed.StoryFeedItem

class CommentClickListener(
    val item: StoryFeedItem,
    val fragment: StoryRecipeVideoFragment,
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // The two analytics calls bracket the handler, one on entry and one after the dialog and
        // re-enable task are set up.
        Tracker.onClick(view)
        // 防止重复点击
        view?.isEnabled = false
        // item.recipeId is both the comment target and the fragment tag.
        NoteCommentDialogFragment.newInstance(item.recipeId, "video_container")
            .show(
                fragment.childFragmentManager,
                item.recipeId
            )
        // 300ms后恢复点击
        view!!.postDelayed(EnableCommentViewRunnable(view), 300L)
        // Runs even though the view is still disabled, since disabling only blocks later taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)


    }
}
