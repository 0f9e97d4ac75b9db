/*
 * Kotlin no-argument function object that dismisses the held fragment's dialog when invoked and
 * returns Unit, so the dismissal can be passed wherever a Function0 callback is expected.
 */
package app.recipe.detail;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssociatedRecipeUpdater extends Lambda<Unit> implements Function0<Unit> {
    public final SearchResultFragment fragment;

    public AssociatedRecipeUpdater(SearchResultFragment fragment) {
        // The Lambda superclass takes the function's arity, and zero matches Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        dismissDialog();
        return Unit.INSTANCE;
    }

    public final void dismissDialog() {
        SearchResultFragment.getDialog(this.fragment).dismiss();
    }
}
