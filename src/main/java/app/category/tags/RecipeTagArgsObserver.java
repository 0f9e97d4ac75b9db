/*
 * Passes each new fragment-arguments value to the held SubCategoryFragment's view model by
 * selecting the recipe tag those arguments carry.
 */
package app.category.tags;

import app.recipe.ui.util.observe.ValueObserver;
import com.selrolix.dalsaren.ui.recipe.category.SubCategoryFragment;

public final class RecipeTagArgsObserver<T> implements ValueObserver<SubCategoryFragment.SubCategoryFragmentArgs> {
    public final SubCategoryFragment fragment;

    public RecipeTagArgsObserver(SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(SubCategoryFragment.SubCategoryFragmentArgs it) {
        // The view model is fetched through the fragment on each change rather than kept here.
        SubCategoryFragment.getViewModel(this.fragment).selectTag(it.getRecipeTag());
    }
}
