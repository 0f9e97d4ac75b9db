/*
 * Turns the result of a spring gesture on a follow-list item's text view into a like toggle, using
 * the position and note model captured when the item was bound.
 */
package app.core.client.ui.main.noteplaza.follow;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

import app.tuples.view.ItemContainer;

public final class NoteSpringListener implements SpringTextView.OnSpringListener {
    public final NoteListAdapter adapter;
    public final FollowModel group;
    public final ItemContainer container;
    public final int position;
    public final FollowState state;

    public NoteSpringListener(FollowModel group, int i, NoteListAdapter noteListAdapter, ItemContainer itemContainer, FollowState followState) {
        this.group = group;
        this.position = i;
        this.adapter = noteListAdapter;
        this.container = itemContainer;
        this.state = followState;
    }

    @Override
    public void onSpringResult(boolean z) {
        // Only a true result changes anything, and a false result leaves the view model alone.
        if (z) {
            // The view model is looked up from the adapter's fragment when the callback runs, and
            // gets the same index and note pair that deleteNote receives.
            FollowFragment.getViewModel(this.adapter.fragment).toggleLike(this.position, this.group);
        }
    }
}
