/*
 * Handles parent-category selection events for the held SubCategoryFragment by stopping its
 * refreshing state and selecting the parent model entry at the event's index.
 */
package app.category.tags;

import app.recipe.ui.util.CategoryUtils;
import app.recipe.ui.util.observe.ValueObserver;
import com.selrolix.dalsaren.ui.recipe.category.OnSelectParentCategoryEvent;
import com.selrolix.dalsaren.ui.recipe.category.SubCategoryFragment;

public final class ParentCategorySelectObserver<T> implements ValueObserver<OnSelectParentCategoryEvent> {
    public final SubCategoryFragment fragment;

    public ParentCategorySelectObserver(SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(OnSelectParentCategoryEvent it) {
        // Only events whose origin is 0 are acted on; events from any other source leave the
        // fragment untouched.
        if (it.getFrom() == 0) {
            SubCategoryFragment.setRefreshing(this.fragment, false);
            CategoryUtils.selectParentCategory(SubCategoryFragment.getParentModel(this.fragment), it.getIndex());
        }
    }
}
