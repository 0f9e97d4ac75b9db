/*
 * Supplies, on each call, the simple class name of the StateCollector captured at construction.
 */
package app.tuples.transform;

public final class SimpleNameProvider extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public final StateCollector this$0;

    public SimpleNameProvider(StateCollector collector) {
        super(0);
        this.this$0 = collector;
    }

    @Override
    public final String invoke() {
        // Uses the runtime class, so a subclass reports its own name.
        return this.this$0.getClass().getSimpleName();
    }
}
