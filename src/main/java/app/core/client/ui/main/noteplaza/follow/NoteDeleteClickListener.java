/*
 * Passes a delete tap on a follow-list item to the fragment's view model. The item's position and
 * note model are the ones captured when the listener was created.
 */
package app.core.client.ui.main.noteplaza.follow;

import android.view.View;

import app.tuples.view.ItemContainer;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

public final class NoteDeleteClickListener implements View.OnClickListener {
    public final NoteListAdapter adapter;
    public final FollowModel group;
    public final ItemContainer container;
    public final int position;
    public final FollowState state;

    public NoteDeleteClickListener(FollowModel group, int i, NoteListAdapter noteListAdapter, ItemContainer itemContainer, FollowState followState) {
        this.group = group;
        this.position = i;
        this.adapter = noteListAdapter;
        this.container = itemContainer;
        this.state = followState;
    }

    @Override
    public final void onClick(View view) {
        // Both the index and the note go to deleteNote. Confirmation comes later, through
        // confirmDelete in DeleteDialogClickListener.
        FollowFragment.getViewModel(this.adapter.fragment).deleteNote(this.position, this.group);
    }
}
