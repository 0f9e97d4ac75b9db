/*
 * Click handler that starts the gallery activity with the note's whole image list, its first image
 * as the starting one, and the recipe name.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.gallery.GalleryActivity
import com.selrolix.dalsaren.ui.gallery.GalleryFragment

/**
 *  Open the note's images in the gallery, starting at the first one.
 */
class OpenFirstGalleryImage(
    private val model: NoteModel,
    i: Int,
    private val o: NoteEpoxyController,
    controller: EpoxyController,
    state: NoteState
) : Function1<View, Unit> {
    /**
     * Needs a non-empty noteImageList, since index 0 throws on an empty list.
     */
    override fun invoke(it: View) {
        val fragment = o.noteFragment
        // requireContext throws if the fragment is not attached.
        fragment.startActivity(
            GalleryActivity.createIntent(
                fragment.requireContext(),
                GalleryFragment.GalleryFragmentArgs(
                    model.noteImageList[0],
                    model.noteImageList,
                    model.recipeName
                )
            )
        )
    }
}
