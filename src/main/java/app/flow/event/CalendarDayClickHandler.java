/*
 * Reacts to each integer from an RxJava stream by posting a CountEvent built from it through the
 * app component, then handing a new CountUpdateTask to the shared task runner.
 */
package app.flow.event;

import io.reactivex.functions.Consumer;
import app.client.core.data.TaskRunner;
import app.flow.event.AppComponent;
import app.client.core.data.manager.CountEvent;

public final class CalendarDayClickHandler<T> implements Consumer<Integer> {
    /**
     * Shared instance; the class holds no state, so one object can serve every subscription.
     */
    public static final CalendarDayClickHandler INSTANCE;
    static {
        INSTANCE = new CalendarDayClickHandler();
    }

    public CalendarDayClickHandler() {}

    @Override
    public void accept(final Integer integer) {
        final AppComponent get = AppComponent.Companion.get();
        final CountEvent countEvent = new CountEvent(262147,
                (int)integer);
        // The event is posted before the update task is queued.
        get.post(countEvent);
        TaskRunner.get().execute(new CountUpdateTask());
    }
}
