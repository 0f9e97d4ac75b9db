/*
 * No-argument callback that sets loading to false on the loading state of the given fragment's
 * filter view model. It returns Unit, as a Function0 requires.
 */
package app.cookbook.client.ui.main.noteplaza.associated;

import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TagSelectionObserver extends Lambda implements Function0 {
    public final AssociatedRecipeFragment this$0;

    public TagSelectionObserver(AssociatedRecipeFragment associatedRecipeFragment) {
        super(0);
        this.this$0 = associatedRecipeFragment;
    }

    @Override
    public Object invoke() {
        // Each call writes false, so repeated calls leave the state unchanged.
        finishLoading();
        return Unit.INSTANCE;
    }

    public final void finishLoading() {
        AssociatedRecipeFragment.access$getFilterViewModelOf(this.this$0).getLoadingState().setLoading(false);
    }
}
