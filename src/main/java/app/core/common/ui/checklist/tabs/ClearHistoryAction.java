/*
 * Observes a Boolean flag and toggles the fragment's empty state: only a value equal to true shows
 * it, while false or null hides it, since Intrinsics.areEqual compares null without throwing.
 */
package app.core.common.ui.checklist.tabs;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ClearHistoryAction<T> implements Observer<Boolean> {

    public final CheckListParentFragment checkListParentFragment;

    public ClearHistoryAction(CheckListParentFragment checkListParentFragment) {
        this.checkListParentFragment = checkListParentFragment;
    }

    @Override
    public final void onChanged(Boolean empty) {
        if (Intrinsics.areEqual(empty, true)) {
            CheckListParentFragment.showEmptyState(this.checkListParentFragment);
        } else {
            CheckListParentFragment.hideEmptyState(this.checkListParentFragment);
        }
    }
}
