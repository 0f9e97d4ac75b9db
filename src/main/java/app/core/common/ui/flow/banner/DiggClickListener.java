/*
 * Handles a tap on a note's digg control by posting a DiggNoteEvent through the EventCenter and
 * then reporting the tap to the EventTracker. Both steps reach the hosting fragment through the
 * binder, to read the category id and whether the home feed is shown.
 */
package app.core.common.ui.flow.banner;

import android.view.View;

import app.analytics.event.EventTracker;
import app.core.common.event.EventCenter;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;

public final class DiggClickListener implements View.OnClickListener {
    public final FlowItemBinder clearHistoryAction;
    /**
     * Must be a FlowFeed.Note, because onClick casts it; any other FlowFeed subtype throws
     * ClassCastException on the first tap.
     */
    public final FlowFeed group;
    public final FlowItemAction collectRequest;
    public final int index;

    public DiggClickListener(FlowItemBinder clearHistoryAction, FlowFeed group, int index, FlowItemAction collectRequest) {
        this.clearHistoryAction = clearHistoryAction;
        this.group = group;
        this.index = index;
        this.collectRequest = collectRequest;
    }

    /**
     * The event carries the negation of getDigged, so a note already digged posts false, and one
     * not digged posts true.
     */
    @Override
    public final void onClick(View view) {
        // Posts the toggled digg state of the note, then records the event with its source screen.
        EventCenter.get().post(new DiggNoteEvent(((FlowFeed.Note) this.group).getNoteId(), this.index, !((FlowFeed.Note) this.group).getDigged(), FlowFragment.getCategory(this.clearHistoryAction.outer.outer).getId()));
        // The source label is "home_feed" when the fragment reports the home feed and
        // "home_category" otherwise.
        EventTracker.INSTANCE.trackDigNote(((FlowFeed.Note) this.group).getNoteId(), FlowFragment.isHomeFeed(this.clearHistoryAction.outer.outer) ? "home_feed" : "home_category");
    }
}
