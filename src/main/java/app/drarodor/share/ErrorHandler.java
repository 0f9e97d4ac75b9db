/*
 * Handles a failure by posting the StateCollector's stored error message to the activity view
 * model's message stream; the Throwable itself is ignored.
 */
package app.drarodor.share;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class ErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final StateCollector collector;

    public final void onError(Throwable error) {
        // The activity is reached through the collector's chained this$0 references.
        DraroDorActivity.getViewModel(this.collector.this$0.this$0).getMessage().post(this.collector.errorMessage);
    }

    public ErrorHandler(StateCollector stateCollector) {
        super(1);
        this.collector = stateCollector;
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Throwable argument fails here with ClassCastException.
        onError((Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }
}
