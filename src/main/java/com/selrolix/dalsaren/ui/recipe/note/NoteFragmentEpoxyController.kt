/*
 * Turns the notes in NoteState into one Epoxy NoteView model per note. Each card's clicks are
 * wired to navigation, sharing, retry, delete, copy, like and edit actions on the owning fragment
 * and its view model. A build stops early when the fragment's status check fails, and otherwise
 * ends with the fragment's load-more view after the notes. Binding a card can request another
 * build, so the list keeps rebuilding while a note is uploading or while its liked flag differs
 * from the view model's.
 */
package com.selrolix.dalsaren.ui.recipe.note

import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.util.AppUtils
import timber.log.Timber

class NoteFragmentEpoxyController(private val fragment: NoteFragment) {
    fun buildModels(controller: EpoxyController, state: NoteState) {
        // When checkStatusOf returns false, no note models are added in this build.
        val shouldContinue = fragment.checkStatusOf(
            controller,
            state.feeds,
            state.request
        )
        if (!shouldContinue) {
            return
        }
        state.feeds.forEachIndexed { idx, note ->
            val view = NoteView_()
            // The model id joins the recipe id and note id, so the same note maps to the same
            // model across rebuilds.
            view.id("${note.recipeId},${note.noteId}")
                .model(note)
                .onNoteClick(AOSPUtils.clickWithDelay(fragment.recyclerViewOf()){
                    fragment.findNavController().navigate(
                        NoteFragmentDirections.enterNoteDetail(
                            note.userId,
                            note.recipeId,
                            note.noteId
                        )
                    )
                })
                .onShareClick(AOSPUtils.clickWithDelay(fragment.recyclerViewOf()) {
                    ShareUtil.shareN10Note(
                        fragment.requireContext(),
                        note
                    )
                })
                .onItemClick(AOSPUtils.clickWithDelay(fragment.recyclerViewOf()) { })
                .onRetryClick(AOSPUtils.clickWithDelay(fragment.recyclerViewOf()){
                    fragment.viewModelOf().uploadNoteImmediately(note.recipeId, note.noteId)
                })
                .onDeleteClick(AOSPUtils.clickWithDelay(fragment.recyclerViewOf()){
                    fragment.viewModelOf().setDeletingNoteId(note.noteId)
                    AOSPUtils.showDialog(fragment.deleteDialogOf(), fragment.childFragmentManager)
                })
                .onCopyClick {
                    AppUtils.copyToClipboard(note.text.orEmpty())
                }
                .onLikeClick(AOSPUtils.clickWithDelay(fragment.recyclerViewOf()){
                    fragment.toggleFollowOf(note)
                })
                .onBind { model, _, _ ->
                    if (note.publishStatus == PublishStatus.UPLOADING) {
                        controller.requestModelBuild()
                    } else {
                        // If the view model's liked flag differs from the note's own flag, this
                        // model is out of date, so a rebuild is requested.
                        val like = fragment.viewModelOf().isLiked(note.noteId)
                        if (like != note.isLiked) {
                            controller.requestModelBuild()
                        }
                    }
                }
                .onEditClick(AOSPUtils.clickWithDelay(fragment.recyclerViewOf()){
                    fragment.findNavController().navigate(
                        NoteFragmentDirections.actionNoteFragmentToNoteEditorFragment(
                            NoteEditUiState(
                                note.userId,
                                note.recipeId,
                                note.noteId,
                                note.publicity,
                                note.isModifiable,
                                EditNoteBundle(
                                    note.body
                                )
                            )
                        )
                    )
                })
                .onVisibilityChange { model, view, percentVisibleHeight, percentVisibleWidth ->
                    if (percentVisibleWidth != 0){
                        Timber.i("note${note.noteId} shows")
                    }
                }
                .addTo(controller)
        }
        // The load-more view is added after all notes, using hasNext, the pages value and the note
        // count. pages.value must be non-null here, or the !! throws.
        fragment.addInvisibleLoadMoreViewOf(
            controller, state.hasNext, fragment.viewModelOf().pages.value!!, state.feeds.size
        )
    }
}
