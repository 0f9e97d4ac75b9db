/*
 * Zero-argument Kotlin function that builds a tab adapter for the fragment it was given. Each
 * invoke call creates a new adapter instead of reusing an earlier one.
 */
package app.checklist.tabs;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionItemProvider extends Lambda<CheckListParentFragment.TabAdapter> implements Function0<CheckListParentFragment.TabAdapter> {
    public final CheckListParentFragment fragment;

    public ActionItemProvider(CheckListParentFragment checkListParentFragment) {
        // The 0 passed to Lambda is the function's arity, which matches Function0.
        super(0);
        this.fragment = checkListParentFragment;
    }

    @Override
    public final CheckListParentFragment.TabAdapter invoke() {
        return new CheckListParentFragment.TabAdapter(this.fragment);
    }
}
