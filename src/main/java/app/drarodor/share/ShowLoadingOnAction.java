/*
 * Zero-argument action that switches the activity's loading indicator on through the
 * StateCollector's chained this$0 references.
 */
package app.drarodor.share;

public final class ShowLoadingOnAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StateCollector collector;

    @Override
    public Object invoke() {
        showLoadingIndicator();
        // Returns Unit because the raw Function0 interface must return an Object.
        return kotlin.Unit.INSTANCE;
    }

    public ShowLoadingOnAction(StateCollector stateCollector) {
        super(0);
        this.collector = stateCollector;
    }

    public final void showLoadingIndicator() {
        this.collector.this$0.this$0.showLoading(true);
    }
}
