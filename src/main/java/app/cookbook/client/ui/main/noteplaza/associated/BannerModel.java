/*
 * Two-argument callback bound to an AssociatedRecipeFragment that selects a tag in the fragment's
 * filter view model by passing the first string and true.
 */
package app.cookbook.client.ui.main.noteplaza.associated;

import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BannerModel extends Lambda implements Function2 {
    public final AssociatedRecipeFragment this$0;

    public BannerModel(AssociatedRecipeFragment associatedRecipeFragment) {
        super(2);
        this.this$0 = associatedRecipeFragment;
    }

    public final void invoke(String str, String str2) {
        AssociatedRecipeFragment.access$getFilterViewModelOf(this.this$0).selectTag(str, true);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Both arguments are cast to String, so a non-string argument throws ClassCastException.
        // The second string is not used, and the call returns Unit.
        invoke((String) o, (String) o1);
        return Unit.INSTANCE;
    }
}
