/*
 * Opens a note from the follow list when its item is clicked, then records the action with
 * analytics. One listener is built per bound item and keeps the note model, its position, the
 * adapter, the item container and the state. onClick opens the note through the adapter's
 * fragment, then logs a share event with the note's URL and a note_list label.
 */
package app.core.client.ui.main.noteplaza.follow;

import app.core.client.analytics.AnalyticsTracker;
import app.tuples.view.ItemContainer;

import android.view.View;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

public final class NoteClickListener implements View.OnClickListener {
    public final NoteListAdapter adapter;
    public final FollowModel group;
    public final ItemContainer container;
    public final int position;
    public final FollowState state;

    public NoteClickListener(FollowModel group, int i, NoteListAdapter noteListAdapter, ItemContainer itemContainer, FollowState followState) {
        this.group = group;
        this.position = i;
        this.adapter = noteListAdapter;
        this.container = itemContainer;
        this.state = followState;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is read from the adapter when the click happens, not captured separately.
        FollowFragment.openNote(this.adapter.fragment, group);
        AnalyticsTracker.INSTANCE.trackShare("", "note", group.getUrl(), "note_list");
    }
}
