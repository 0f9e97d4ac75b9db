/*
 * Click handler that asks the fragment's view model to share the feed item this listener was built
 * with.
 */
package com.app.core.ui.flow.banner;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;

public final class BooleanIgnoringAction implements View.OnClickListener {
    public final ClearHistoryAction outer;
    public final FlowFeed group;
    public final CollectRequest request;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast means this listener only works on FlowFeed.Share items; any other FlowFeed
        // subtype throws ClassCastException on click.
        FlowFragment.getViewModel(this.outer.outer.outer).share((FlowFeed.Share) this.group);
    }

    public BooleanIgnoringAction(ClearHistoryAction outer, FlowFeed flowFeed, CollectRequest request) {
        this.outer = outer;
        this.group = flowFeed;
        this.request = request;
    }
}
