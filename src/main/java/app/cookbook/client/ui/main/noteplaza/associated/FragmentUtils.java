/*
 * Click handler that takes the object returned by the fragment's getImageViewOf accessor, marks it
 * active, and then reloads it, passing true to both calls.
 */
package app.cookbook.client.ui.main.noteplaza.associated;

import android.view.View;

import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;

public final class FragmentUtils implements View.OnClickListener {
    public final AssociatedRecipeFragment this$0;

    @Override
    public final void onClick(View view) {
        AssociatedRecipeFragment.access$getImageViewOf(this.this$0).setActive(true);
        // setActive runs first, so the reload starts on an object that is already active.
        AssociatedRecipeFragment.access$getImageViewOf(this.this$0).reload(true);
    }

    public FragmentUtils(AssociatedRecipeFragment associatedRecipeFragment) {
        this.this$0 = associatedRecipeFragment;
    }
}
