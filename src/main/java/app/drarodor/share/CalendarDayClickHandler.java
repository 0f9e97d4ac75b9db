/*
 * When invoked, returns the FlowPairObserver view model scoped to the given activity.
 */
package app.drarodor.share;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class CalendarDayClickHandler extends kotlin.jvm.internal.Lambda<FlowPairObserver> implements kotlin.jvm.functions.Function0<FlowPairObserver> {
    public final DraroDorActivity activity;

    @Override
    public final FlowPairObserver invoke() {
        // ViewModelProviders keeps one instance per owner and class, so repeated calls for the
        // same activity return the same FlowPairObserver.
        return androidx.lifecycle.ViewModelProviders.of(activity).get(FlowPairObserver.class);
    }

    public CalendarDayClickHandler(DraroDorActivity draroDorActivity) {
        // Arity 0 tells the Kotlin Lambda base that this function takes no arguments.
        super(0);
        this.activity = draroDorActivity;
    }
}
