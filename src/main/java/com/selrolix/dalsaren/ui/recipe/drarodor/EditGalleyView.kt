/*
 * Keeps a private list of note images and builds one Epoxy item per image into a horizontal list,
 * wiring each item's delete and edit clicks to callbacks set from outside. A drag reorders that
 * private list on every move, and only when the drag ends is the new order handed to the
 * drag-released callback. updateImages and removeImage replace the list and request a rebuild.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyTouchHelper

/**
 * The note's picked images in one horizontal row (EditGalleyItemView items): delete, edit, and drag to
 * reorder. CreateNoteMainFragment hands it the view model's list and hears back through the listeners.
 */
class EditGalleyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : EpoxyRecyclerView(context, attrs) {

    /**
     * The controller builds only from this list; every change assigns a new list rather than
     * editing it in place.
     */
    private var images: List<NoteImage> = emptyList()
    /**
     * The no-op defaults mean a click before a listener is set does nothing.
     */
    private var onClickDelete: (NoteImage) -> Unit = {}
    private var onClickEdit: (NoteImage) -> Unit = {}
    private var onDragReleased: (List<NoteImage>) -> Unit = {}

    private val galleyController = object : EpoxyController() {
        override fun buildModels() {
            // Each lambda captures its own image, so a click reports the image that row was built
            // from.
            images.forEach { image ->
                EditGalleyItemView_()
                    .setDescription(image.id)
                    .setModel(image)
                    .setOnClickDelete { onClickDelete(image) }
                    .setOnClickEdit { onClickEdit(image) }
                    .addTo(this)
            }
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setController(galleyController)
        // Only EditGalleyItemView_ items can be dragged, and only along the horizontal axis.
        EpoxyTouchHelper.initDragging(galleyController)
            .withRecyclerView(this)
            .forHorizontalList()
            .withTarget(EditGalleyItemView_::class.java)
            .andCallbacks(object : EpoxyTouchHelper.DragCallbacks<EditGalleyItemView_>() {
                override fun onModelMoved(
                    fromPosition: Int,
                    toPosition: Int,
                    modelBeingMoved: EditGalleyItemView_,
                    itemView: View,
                ) {
                    // Moves one element, e.g. [A, B, C] from 0 to 2: removeAt(0) takes A leaving
                    // [B, C], then add(2, A) gives [B, C, A]. No rebuild is requested here; the
                    // next build uses this order.
                    images = images.toMutableList().apply { add(toPosition, removeAt(fromPosition)) }
                }

                override fun onDragReleased(model: EditGalleyItemView_, itemView: View) {
                    // Fires once per drag with the whole current order, not once per move.
                    onDragReleased(images)
                }
            })
    }

    fun setOnClickDeleteListener(listener: (NoteImage) -> Unit) {
        onClickDelete = listener
    }

    fun setOnClickEditListener(listener: (NoteImage) -> Unit) {
        onClickEdit = listener
    }

    fun setonDragReleasedListener(listener: (List<NoteImage>) -> Unit) {
        onDragReleased = listener
    }

    /** Shows [list] and brings the item at [index] into view (a negative index scrolls nowhere). */
    fun updateImages(list: List<NoteImage>, index: Int) {
        // toList copies the caller's list, so later changes to it do not reach this view.
        images = list.toList()
        galleyController.requestModelBuild()
        if (index >= 0) {
            scrollToPosition(index)
        }
    }

    fun removeImage(id: String) {
        // Removes every image with this id; an unknown id leaves the list as it was but still
        // triggers a rebuild.
        images = images.filterNot { it.id == id }
        galleyController.requestModelBuild()
    }
}
