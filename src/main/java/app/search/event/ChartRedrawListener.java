/*
 * Kotlin one-argument function used as a state subscriber: for each state it receives it ignores
 * the state's contents and asks the provider's fragment to redraw.
 */
package app.search.event;

import com.airbnb.mvrx.MvRxState;
import com.airbnb.mvrx.MvRxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChartRedrawListener extends Lambda implements Function1 {
    public final SuggestionViewModelProvider provider;

    public ChartRedrawListener(SuggestionViewModelProvider suggestionViewModelProvider) {
        super(1);
        this.provider = suggestionViewModelProvider;
    }

    public Object invoke(Object obj) {
        redraw((MvRxState) obj);
        return Unit.INSTANCE;
    }

    public final void redraw(MvRxState it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ((MvRxView) this.provider.fragment).postInvalidate();
    }
}
