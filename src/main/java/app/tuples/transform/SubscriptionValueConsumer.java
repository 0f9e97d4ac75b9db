/*
 * Consumes values for one subscription: each accepted value is first stored under the
 * subscription's id in the StateCollector's values, when the subscription is a SubscriptionHolder,
 * and is then passed to $callback.
 */
package app.tuples.transform;

import java.util.function.Consumer;
import kotlin.jvm.functions.Function1;

public final class SubscriptionValueConsumer<T> implements Consumer<T> {
    public final Function1 $callback;
    public final StateCollector $this_collectState;
    public final CalendarDayClickHandler $subscription;

    public SubscriptionValueConsumer(StateCollector stateCollector, CalendarDayClickHandler calendarDayClickHandler, Function1 function1) {
        this.$this_collectState = stateCollector;
        this.$subscription = calendarDayClickHandler;
        this.$callback = function1;
    }

    @Override
    public final void accept(T t) {
        // Remember the latest value under the subscription's id before passing it on.
        if (this.$subscription instanceof SubscriptionHolder) {
            StateCollector.getValues(this.$this_collectState).put(((SubscriptionHolder) this.$subscription).getSubscriptionId(), t);
        }
        // The callback runs for every value, whether or not an id was available to store it under.
        this.$callback.invoke(t);
    }
}
