/*
 * Opens the note-creation screen for one recipe video when a view is clicked, after recording a
 * note-click tracking event with the same location tag.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.util.TrackUtil

class HorizontalVideoFragmentCreateNoteLambda(
    private val model: RecipeVideoModel,
    private val controller: HorizontalVideoFragmentEpoxyController,
    epoxyController: EpoxyController,
) : (View) -> Unit {
    override fun invoke(view: View) {
        TrackUtil.trackNoteClick(model.recipeId, model.name, "", "video_container")
        // The args carry the recipe id, a CreateNoteFrom of 1 and the location, and they become an
        // intent built from the fragment's context. Because requireContext throws when the
        // fragment is not attached, the fragment must be attached.
        CreateNoteActivityArgs(
            model.recipeId,
            CreateNoteFrom = 1,
            location = "video_container"
        ).run {
            CreateNoteActivity.newIntent(controller.fragment.requireContext(), this)
                .run { controller.fragment.startActivity(this) }
        }
    }
}
