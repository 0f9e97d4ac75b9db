/*
 * Zero-argument function that fetches the TabsViewModel scoped to the fragment's host activity, so
 * fragments under that activity get the same instance.
 */
package app.checklist.tabs;

import androidx.lifecycle.ViewModelProviders;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssociatedRecipeUpdater extends Lambda<TabsViewModel> implements Function0<TabsViewModel> {
    public final CheckListParentFragment fragment;

    public AssociatedRecipeUpdater(CheckListParentFragment checkListParentFragment) {
        super(0);
        this.fragment = checkListParentFragment;
    }

    @Override
    public final TabsViewModel invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment.
        return ViewModelProviders.of(this.fragment.requireActivity()).get(TabsViewModel.class);
    }
}
