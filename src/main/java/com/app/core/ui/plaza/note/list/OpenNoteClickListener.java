/*
 * Opens the note viewer when a plaza note is tapped. It starts NoteActivity with arguments that
 * carry the current feed, its paging cursor and the tapped note's id, then records the open in
 * analytics.
 */
package com.app.core.ui.plaza.note.list;

import com.app.core.analytics.AnalyticsTracker;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

public final class OpenNoteClickListener implements View.OnClickListener {
    public final NoteModel $group;
    public final int $position;
    public final EpoxyController $this_carousel;
    public final NoteListBuilder this$0;
    public final NoteState $state$inlined;

    public OpenNoteClickListener(NoteModel noteModel, int i, NoteListBuilder noteListBuilder, EpoxyController controller, NoteState noteState) {
        this.$group = noteModel;
        this.$position = i;
        this.this$0 = noteListBuilder;
        this.$this_carousel = controller;
        this.$state$inlined = noteState;
    }

    @Override
    public final void onClick(View view) {
        // The list builder's fragment, not the tapped view, starts the activity.
        Fragment fragment = this.this$0.fragment;
        NoteActivity.Companion companion = NoteActivity.Companion;
        // requireContext throws IllegalStateException if the fragment is detached when the tap
        // arrives.
        Context requireContext = fragment.requireContext();
        // 65238 marks the arguments left at their default values
        fragment.startActivity(companion.newIntent(requireContext, new NoteFragment.NoteFragmentArgs(1, null, 0, this.$state$inlined.getCursor(), null, this.$state$inlined.getFeeds(), null, null, this.$group.getNoteId(), false, false, null, 0, 0, 0, null, 65238, null)));
        // Only the source screen is recorded, not which note was opened.
        AnalyticsTracker.INSTANCE.trackNoteOpen("note_plaza");
    }
}
