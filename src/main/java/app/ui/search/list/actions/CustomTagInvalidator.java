/*
 * Redraws the owning fragment whenever a chart update arrives, ignoring the update's contents. The
 * fragment is reached through the view-model lazy and cast to CustomTagView.
 */
package app.ui.search.list.actions;

import app.tuples.transform.ChartUpdate;
import app.arch.state.CustomTagView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CustomTagInvalidator extends Lambda implements Function1 {
    public final SearchStateViewModelLazy this$0;

    public CustomTagInvalidator(SearchStateViewModelLazy searchStateViewModelLazy) {
        super(1);
        this.this$0 = searchStateViewModelLazy;
    }

    public final void update(ChartUpdate chartUpdate) {
        // Throws on a null update, so no redraw is posted for one.
        Intrinsics.checkParameterIsNotNull(chartUpdate, "it");
        ((CustomTagView) this.this$0.fragment).postInvalidate();
    }

    @Override
    public Object invoke(Object obj) {
        // Casting the untyped argument makes any non-ChartUpdate value fail with
        // ClassCastException.
        update((ChartUpdate) obj);
        return Unit.INSTANCE;
    }
}
