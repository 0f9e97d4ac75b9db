/*
 * Forwards each received count to the shared EventDispatcher as a LibEvent with code 262147.
 */
package app.checklist.tabs;

import app.event.EventDispatcher;
import app.event.LibEvent;
import io.reactivex.functions.Consumer;

public final class AnalyticsTracker<T> implements Consumer<Integer> {
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    @Override
    public final void accept(Integer count) {
        // A null count throws here during unboxing, before any event is built.
        EventDispatcher.Companion.get().send(new LibEvent(262147, count.intValue()));
    }
}
