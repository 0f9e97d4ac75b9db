/*
 * A no-argument action that drops one subscription's entry from the subscriptions kept by a
 * StateCollector; invoke calls removeSubscription and returns Unit. The id used as the key comes
 * from the handler only when it is a SubscriptionHolder.
 */
package app.tuples.transform;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionRemover extends Lambda<Unit> implements Function0<Unit> {
    public final CalendarDayClickHandler $subscription;
    public final StateCollector $this_removeSubscriptionOnExit;

    public SubscriptionRemover(StateCollector stateCollector, CalendarDayClickHandler calendarDayClickHandler) {
        // Arity 0 matches Function0; the collector and subscription are fixed at construction, so
        // every call of one instance targets the same entry.
        super(0);
        this.$this_removeSubscriptionOnExit = stateCollector;
        this.$subscription = calendarDayClickHandler;
    }

    @Override
    public Unit invoke() {
        removeSubscription();
        return Unit.INSTANCE;
    }

    // Only subscriptions that carry an id are tracked, so only those are removed.
    public final void removeSubscription() {
        if (this.$subscription instanceof SubscriptionHolder) {
            StateCollector.getSubscriptions(this.$this_removeSubscriptionOnExit).remove(((SubscriptionHolder) this.$subscription).getSubscriptionId());
        }
    }
}
