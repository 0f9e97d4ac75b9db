/*
 * Zero-argument action that switches the activity's loading indicator off through the
 * StateCollector's chained this$0 references.
 */
package app.drarodor.share;

public final class ShowLoadingOffAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StateCollector collector;

    @Override
    public Object invoke() {
        hideLoadingIndicator();
        // Returns Unit because the raw Function0 interface must return an Object.
        return kotlin.Unit.INSTANCE;
    }

    public ShowLoadingOffAction(StateCollector stateCollector) {
        super(0);
        this.collector = stateCollector;
    }

    public final void hideLoadingIndicator() {
        this.collector.this$0.this$0.showLoading(false);
    }
}
