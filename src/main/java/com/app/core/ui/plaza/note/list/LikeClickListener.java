/*
 * Handles a tap on a note's like control in the plaza list. A logged-out user gets only the login
 * check, while a logged-in user has the fragment's view model toggle the like and the like sent to
 * analytics.
 */
package com.app.core.ui.plaza.note.list;

import com.app.core.analytics.AnalyticsTracker;
import com.app.core.user.account.UserSession;

import android.content.Context;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

public final class LikeClickListener implements View.OnClickListener {
    public final NoteModel $group;
    /**
     * Index of this note in the state's feeds when the list was built; toggleLike receives it
     * together with the note.
     */
    public final int $position;
    public final EpoxyController $this_carousel;
    public final NoteListBuilder this$0;
    public final NoteState $state$inlined;

    public LikeClickListener(NoteModel noteModel, int i, NoteListBuilder noteListBuilder, EpoxyController controller, NoteState noteState) {
        this.$group = noteModel;
        this.$position = i;
        this.this$0 = noteListBuilder;
        this.$this_carousel = controller;
        this.$state$inlined = noteState;
    }

    @Override
    public final void onClick(View view) {
        // Guests are sent to the login flow instead
        if (!UserSession.isLoggedIn()) {
            Context requireContext = this.this$0.fragment.requireContext();
            Login_checkKt.checkLogin(requireContext);
            return;
        }
        NoteFragment.getViewModel(this.this$0.fragment).toggleLike(this.$position, this.$group);
        // Reached only after the toggle call, so taps by guests are never tracked.
        AnalyticsTracker.INSTANCE.trackNoteLike(this.$group.getNoteId(), "note_plaza");
    }
}
