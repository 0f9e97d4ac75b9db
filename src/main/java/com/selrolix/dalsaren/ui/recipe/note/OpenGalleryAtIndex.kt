/*
 * Callback that takes an image position and starts the gallery activity with the note's full image
 * list, opening at that position, plus the recipe name.
 */
package com.selrolix.dalsaren.ui.recipe.note

import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.gallery.GalleryActivity
import com.selrolix.dalsaren.ui.gallery.GalleryFragment

/**
 *  Open the note's images in the gallery, starting at the given index.
 */
class OpenGalleryAtIndex(
    private val model: NoteModel,
    i: Int,
    private val o: NoteEpoxyController,
    controller: EpoxyController,
    state: NoteState
) : Function1<Int, Unit> {
    /**
     * position must lie in 0 until noteImageList.size; for a list of three, position 2 opens the
     * last image.
     */
    override fun invoke(position: Int) {
        val fragment = o.noteFragment
        fragment.startActivity(
            GalleryActivity.createIntent(
                fragment.requireContext(),
                GalleryFragment.GalleryFragmentArgs(
                    model.noteImageList[position],
                    model.noteImageList,
                    model.recipeName
                )
            )
        )
    }
}
