/*
 * Handles a click that deletes a note from the follow list. It asks the fragment's view model to
 * delete the note by its id, removes the row at the captured position from the view model's list,
 * and then shows the delete-note dialog. The fragment is reached through the holder's this$0
 * reference, and all row data is fixed when the listener is built.
 */
package com.app.base.note.follow.list.listener;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.app.base.dialog.DialogHelper;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.DeleteNoteDialog;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

public final class DeleteNoteClickListener implements View.OnClickListener {
    public final FollowModel $group;
    public final FollowFragmentHolder $holder;
    public final Wwwwwwwwwwwwwww $modelGroup;
    /**
     * Adapter position captured at construction. removeAt uses it unchanged, so it names the row
     * as it was when the listener was created.
     */
    public final int $position;
    public final FollowState $state;

    public DeleteNoteClickListener(FollowModel followModel, int i, FollowFragmentHolder followFragmentHolder, Wwwwwwwwwwwwwww modelGroup, FollowState followState) {
        this.$group = followModel;
        this.$position = i;
        this.$holder = followFragmentHolder;
        this.$modelGroup = modelGroup;
        this.$state = followState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FollowFragment.requireViewModel(this.$holder.this$0).deleteNote(this.$group.getNoteId());
        FollowFragment.requireViewModel(this.$holder.this$0).removeAt(this.$position);
        DeleteNoteDialog requireDialog = FollowFragment.requireDialog(this.$holder.this$0);
        // The dialog goes on the fragment's child FragmentManager, so it is tied to this fragment
        // and not to the host activity.
        FragmentManager childFragmentManager = this.$holder.this$0.getChildFragmentManager();
        DialogHelper.show(requireDialog, childFragmentManager);
    }
}
