/*
 * Opens a note author's profile on tap by starting ProfileActivity from the builder's fragment
 * with the note's user id.
 */
package com.app.core.ui.plaza.note.list;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

public final class OpenProfileClickListener implements View.OnClickListener {
    public final NoteModel $group;
    public final int $position;
    public final EpoxyController $this_carousel;
    public final NoteListBuilder this$0;
    public final NoteState $state$inlined;

    public OpenProfileClickListener(NoteModel noteModel, int i, NoteListBuilder noteListBuilder, EpoxyController controller, NoteState noteState) {
        this.$group = noteModel;
        this.$position = i;
        this.this$0 = noteListBuilder;
        this.$this_carousel = controller;
        this.$state$inlined = noteState;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.this$0.fragment;
        ProfileActivity.Companion companion = ProfileActivity.Companion;
        // The context comes from the tapped view rather than requireContext, so getting it never
        // throws. The fragment still has to be attached for startActivity to succeed.
        Context context = view.getContext();
        fragment.startActivity(companion.newIntent(context, this.$group.getUserId()));
    }
}
