/*
 * Zero-argument function that fetches the CheckListViewModel scoped to the fragment's host
 * activity, so fragments in that activity share one instance.
 */
package app.checklist.tabs;

import androidx.lifecycle.ViewModelProviders;

import app.checklist.model.CheckListViewModel;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Logger extends Lambda<CheckListViewModel> implements Function0<CheckListViewModel> {
    public final CheckListParentFragment fragment;

    public Logger(CheckListParentFragment checkListParentFragment) {
        super(0);
        this.fragment = checkListParentFragment;
    }

    @Override
    public final CheckListViewModel invoke() {
        // requireActivity throws when the fragment is detached, so this must be invoked only while
        // the fragment is attached.
        return ViewModelProviders.of(this.fragment.requireActivity()).get(CheckListViewModel.class);
    }
}
