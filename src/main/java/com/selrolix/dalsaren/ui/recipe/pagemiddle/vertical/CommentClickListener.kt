/*
 * Opens the comment dialog for one recipe video on tap. The view is disabled, a
 * NoteCommentDialogFragment for model.recipeId is shown in the play fragment's child fragment
 * manager, and CommentReenable turns the view back on after 300 ms.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.video.fragment.VideoItemPlayFragment

class CommentClickListener(private val model: RecipeVideoModel, private val fragment: VideoItemPlayFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // Disabling the view first means a second tap inside the 300 ms window cannot show a
        // second dialog for the same recipe.
        v?.isEnabled = false
        // The dialog is tagged with model.recipeId in the child fragment manager.
        NoteCommentDialogFragment.newInstance(
            model.recipeId,
            "video_container"
        ).show(
            fragment.childFragmentManager,
            model.recipeId
        )
        v!!.postDelayed(
            CommentReenable(
                v
            ), 300
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
