/*
 * Click listener that opens the comment screen for one note in the follow list. It takes the
 * fragment from the holder's this$0, builds the launch intent from the note id captured at
 * construction, and starts that intent from the fragment.
 */
package com.app.base.note.follow.list.listener;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentActivity;

public final class OpenNoteCommentClickListener implements View.OnClickListener {
    public final FollowModel $group;
    public final FollowFragmentHolder $holder;
    public final Wwwwwwwwwwwwwww $modelGroup;
    public final int $position;
    public final FollowState $state;

    public OpenNoteCommentClickListener(FollowModel followModel, int i, FollowFragmentHolder followFragmentHolder, Wwwwwwwwwwwwwww modelGroup, FollowState followState) {
        this.$group = followModel;
        this.$position = i;
        this.$holder = followFragmentHolder;
        this.$modelGroup = modelGroup;
        this.$state = followState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.$holder.this$0;
        NoteCommentActivity.Launcher launcher = NoteCommentActivity.Companion;
        // requireContext throws IllegalStateException if the fragment is not attached to a context
        // when the click arrives.
        Context requireContext = fragment.requireContext();
        fragment.startActivity(launcher.createIntent(requireContext, this.$group.getNoteId()));
    }
}
