/*
 * Forwards each received string unchanged to the message stream of the activity's view model,
 * which is reached through the StateCollector.
 */
package app.drarodor.share;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class ForwardTextHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final StateCollector collector;

    @Override
    public Object invoke(Object obj) {
        // Casts the argument to String and delegates to the typed overload, then returns Unit as a
        // Kotlin Function1 must.
        invoke((String) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(String str) {
        DraroDorActivity.getViewModel(this.collector.this$0.this$0).getMessage().post(str);
    }

    public ForwardTextHandler(StateCollector stateCollector) {
        super(1);
        this.collector = stateCollector;
    }
}
