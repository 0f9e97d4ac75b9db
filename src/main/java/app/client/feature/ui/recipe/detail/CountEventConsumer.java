/*
 * Consumer that unboxes each emitted Integer and dispatches it, through the shared
 * EventDispatcher, as the payload of an AppEvent with the fixed code 262147.
 */
package app.client.feature.ui.recipe.detail;

import app.client.feature.common.event.AppEvent;
import app.client.feature.common.event.EventDispatcher;
import io.reactivex.functions.Consumer;

public final class CountEventConsumer<T> implements Consumer<Integer> {
    public static final CountEventConsumer INSTANCE = new CountEventConsumer();

    public CountEventConsumer() {
    }

    @Override
    public final void accept(Integer it) {
        EventDispatcher dispatcher = EventDispatcher.Companion.get();
        // A null Integer would throw a NullPointerException at this unboxing.
        int count = it;
        dispatcher.dispatch(new AppEvent(262147, count));
    }
}
