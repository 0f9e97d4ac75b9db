/*
 * Click handler that opens the recipe video screen for the note's recipe. It then records a
 * recipe-watch event with the "note_list" source and the note's watch type.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.util.TrackUtil

/**
 *  Open recipe video
 */
class OpenRecipeVideoClick(
    private val model: NoteModel,
    i: Int,
    private val o: NoteEpoxyController,
    controller: EpoxyController,
    state: NoteState
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // An empty recipe name skips both the navigation and the tracking, so the click does
        // nothing.
        if (model.recipeName.isNotEmpty()) {
            val fragment = o.noteFragment
            fragment.startActivity(
                RecipeVideoActivity.createIntent(
                    fragment.requireContext(),
                    VideoArgs(recipeId = model.recipeId, source = "NoteFragment")
                )
            )
            // Tracking happens only on this non-empty-name path, after the activity start.
            TrackUtil.trackRecipeWatch(
                model.recipeId,
                model.recipeName,
                "note_list",
                model.recipeWatchType
            )
        }
    }
}
