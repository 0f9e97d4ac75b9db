/*
 * Kotlin zero-argument lambda that reports a recipe video as shown: it posts the item id with the
 * current category id to the shared view model's video-shown event, then sends an analytics event.
 * invoke satisfies Function0 by running invoke_2 and returning Unit.
 */
package com.app.core.ui.flow.banner;

import app.analytics.event.EventTracker;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CalendarDayClickHandler
        extends Lambda
        implements Function0 {
    public final ClearHistoryAction outer;
    public final FlowFeed group;
    public final int index;
    public final CollectRequest request;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    // Reports the shown video together with the current category, then tracks where it was shown.
    public final void invoke_2() {
        FlowFragment.getSharedViewModel(this.outer.outer.outer).getVideoShownEvent().post(new Pair<>(this.group.getId(), FlowFragment.getCategory(this.outer.outer.outer).getId()));
        // The cast requires the item to be a FlowFeed.FlowRecipeVideo; the location label is
        // home_feed on the home feed and home_category otherwise.
        EventTracker.INSTANCE.trackShowVideo(this.group.getId(), ((FlowFeed.FlowRecipeVideo) this.group).getName(), FlowFragment.isHomeFeed(this.outer.outer.outer) ? "home_feed" : "home_category");
    }

    public CalendarDayClickHandler(ClearHistoryAction outer, FlowFeed flowFeed, int i, CollectRequest request) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.outer = outer;
        this.group = flowFeed;
        this.index = i;
        this.request = request;
    }
}
