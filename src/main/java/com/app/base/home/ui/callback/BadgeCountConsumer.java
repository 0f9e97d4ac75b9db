/*
 * Stores each received count in the badge tree under a fixed key, then posts a BadgeUpdateEvent on
 * the app event bus.
 */
package com.app.base.home.ui.callback;

import com.app.base.common.AppEventBus;
import com.app.base.common.badge.BadgeNumber;
import app.badge.manager.BadgeNumberTreeManager;
import io.reactivex.functions.Consumer;

public final class BadgeCountConsumer<T> implements Consumer<Integer> {

    public static final BadgeCountConsumer INSTANCE = new BadgeCountConsumer();

    @Override
    public final void accept(Integer count) {
        // The number is set before the event is posted, so handlers of the update event can read
        // the new count.
        BadgeNumberTreeManager.Companion.get().setBadgeNumber(new BadgeNumber(262147, count));
        AppEventBus.get().post(new BadgeUpdateEvent());
    }
}
