/*
 * Handles single-video quit events for the home view model. It logs each event and, when both the
 * duration check and the first-play check pass, saves the duration in seconds with the recipe id
 * to the push record store.
 */
package com.app.base.home.ui.callback;

import com.app.base.common.AppEventBus;
import com.app.base.home.video.event.SingleVideoQuitEvent;
import com.app.base.repository.video.PushRecordStore;
import com.app.base.util.Logger;
import com.uber.autodispose.AutoDispose;

public final class SingleVideoQuitSubscriber<T> implements AppEventBus.Subscriber<SingleVideoQuitEvent> {

    public final HomeViewModel viewModel;

    @Override
    public final void onEvent(SingleVideoQuitEvent trackSingleVideoQuitEvent) {
        Logger.Companion.d("HomeViewModel", "TrackSingleVideoQuitEvent = " + trackSingleVideoQuitEvent);
        // Seconds are computed before the threshold check, so an unparseable duration throws here
        // for any play. For example, "7350" gives "7", while "4999" is also parsed as a float
        // below and skipped.
        String duration = String.valueOf(Long.parseLong(trackSingleVideoQuitEvent.getDuration()) / 1000L);
        // only first plays of at least 5000 ms are recorded
        if (Float.parseFloat(trackSingleVideoQuitEvent.getDuration()) < 5000.0F) {
        } else if (trackSingleVideoQuitEvent.isFirstPlay()) {
            // The save is bound through AutoDispose to the view model's provider, so it is
            // disposed when that scope ends.
            PushRecordStore.Companion
                    .getInstance()
                    .save(duration, trackSingleVideoQuitEvent.getRecipeId())
                    .as(AutoDispose.autoDisposable(HomeViewModel.getProvider(viewModel))).subscribe();
        }
    }

    public SingleVideoQuitSubscriber(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
