/*
 * Handles quit events for all-video playback from the app event bus. It logs each event, then
 * reports the recipe id, name, extra data and play duration in whole seconds to the event tracker.
 */
package com.app.base.home.ui.callback;

import com.app.base.common.AppEventBus;
import com.app.base.home.video.event.AllVideoQuitEvent;
import app.analytics.event.EventTracker;
import com.app.base.util.Logger;

public final class AllVideoQuitSubscriber<T> implements AppEventBus.Subscriber<AllVideoQuitEvent> {

    public static final AllVideoQuitSubscriber INSTANCE = new AllVideoQuitSubscriber();

    @Override
    public final void onEvent(AllVideoQuitEvent trackAllVideoQuitEvent) {
        Logger.Companion.d("HomeViewModel", "TrackAllVideoQuitEvent = " +      trackAllVideoQuitEvent);

        // The duration arrives as a string of milliseconds, and integer division truncates, so
        // "4999" becomes "4". A non-numeric string throws NumberFormatException before anything is
        // tracked.
        String duration = String.valueOf(Long.parseLong(trackAllVideoQuitEvent.getDuration()) / 1000L);
        EventTracker.INSTANCE.trackEndVideo(trackAllVideoQuitEvent.getRecipeId(),
                trackAllVideoQuitEvent.getRecipeName(),
                trackAllVideoQuitEvent.getExtra(),
                duration);
    }
}
