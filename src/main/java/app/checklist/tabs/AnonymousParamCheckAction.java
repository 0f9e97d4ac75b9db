/*
 * Observer that receives an Integer tab index and asks the fragment held by the TabBinder to
 * switch to that tab, but only when the binder's tab list allows a switch.
 */
package app.checklist.tabs;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

public final class AnonymousParamCheckAction<T> implements Observer<Integer> {
    public final TabBinder articleItem;

    @Override
    public final void onChanged(Integer num) {
        // Only reacts when there is more than one tab.
        if (this.articleItem.tabs.size() > 1) {
            CheckListParentFragment checkListParentFragment = this.articleItem.fragment;
            // num is unboxed directly, so a null emitted to this observer would throw here.
            CheckListParentFragment.switchToTab(checkListParentFragment, num.intValue());
        }
    }

    public AnonymousParamCheckAction(TabBinder tabBinder) {
        this.articleItem = tabBinder;
    }
}
