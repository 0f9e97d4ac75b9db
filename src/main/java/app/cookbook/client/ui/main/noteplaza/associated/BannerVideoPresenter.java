/*
 * Click handler that closes the screen by finishing the activity that hosts the given
 * AssociatedRecipeFragment.
 */
package app.cookbook.client.ui.main.noteplaza.associated;

import android.view.View;

import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;

public final class BannerVideoPresenter implements View.OnClickListener {
    public final AssociatedRecipeFragment this$0;

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is detached when the click
        // arrives.
        this.this$0.requireActivity().finish();
    }

    public BannerVideoPresenter(AssociatedRecipeFragment associatedRecipeFragment) {
        this.this$0 = associatedRecipeFragment;
    }
}
