package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class CommentClickListener(private val model: RecipeVideoModel, private val fragment: PageVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // Disabled for 300 ms so a double tap can't show the comment dialog twice.
        v?.isEnabled = false
        // The dialog is tagged with model.id in the child fragment manager.
        NoteCommentDialogFragment.newInstance(
            model.id,
            "video_container"
        ).show(
            fragment.childFragmentManager,
            model.id
        )
        v!!.postDelayed(
            CommentReenable(
                v
            ), 300
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
