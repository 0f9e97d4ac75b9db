/*
 * Observes paged recipe lists for an AssociatedRecipeFragment. It hands each list to the
 * fragment's view model and sets the empty state to match.
 */
package app.cookbook.client.ui.main.noteplaza.associated;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;

public final class BooleanNoOpConsumer<T> implements Observer<PagedList<Recipe>> {
    public final AssociatedRecipeFragment this$0;

    public BooleanNoOpConsumer(AssociatedRecipeFragment associatedRecipeFragment) {
        this.this$0 = associatedRecipeFragment;
    }

    @Override
    public final void onChanged(PagedList<Recipe> pagedList) {
        AssociatedRecipeFragment.access$getViewModelOf(this.this$0).submitList(pagedList);
        // The empty flag is written on every emission, so a non-empty list clears an earlier true.
        // The empty view is only shown here and never hidden.
        AssociatedRecipeFragment.access$setEmptyState(this.this$0, pagedList.isEmpty());
        if (pagedList.isEmpty()) {
            AssociatedRecipeFragment.access$showEmptyView(this.this$0);
        }
    }
}
