/*
 * Consumer that turns a Pair of a count and a flag into the view model's State.
 */
package app.client.feature.ui.recipe.detail;

import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class StatePairConsumer<T> implements Consumer {
    public final RecipeDetailViewModel parent;

    public StatePairConsumer(RecipeDetailViewModel viewModel) {
        this.parent = viewModel;
    }

    @Override
    public void accept(Object o) {
        // The untyped accept casts its argument to Pair, so any other type throws a
        // ClassCastException.
        accept((Pair) o);
    }

    public final void accept(Pair<Integer, Boolean> pair) {
        // State gets the flag first and count > 0 second. For example, Pair(3, false) gives
        // State(false, true) and Pair(0, true) gives State(true, false).
        this.parent.getState().setValue(new RecipeDetailViewModel.State(((Boolean) ((Pair) pair).component2()).booleanValue(), ((Number) ((Pair) pair).component1()).intValue() > 0));
    }
}
