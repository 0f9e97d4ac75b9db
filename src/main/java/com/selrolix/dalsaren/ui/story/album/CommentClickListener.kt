package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import unnamed.StoryFeedItem

class CommentClickListener(
    val item: StoryFeedItem,
    val fragment: StoryVideoFragment,
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        // 防止重复点击
        view?.isEnabled = false
        // item.id is both the comment target and the fragment tag.
        NoteCommentDialogFragment.newInstance(item.id, "video_container")
            .show(
                fragment.childFragmentManager,
                item.id
            )
        // 300ms后恢复点击
        view!!.postDelayed(EnableCommentViewRunnable(view), 300L)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)


    }
}
