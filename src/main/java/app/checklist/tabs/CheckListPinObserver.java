/*
 * On each date header entry, stores its recipe id on the fragment and swaps the pin button's icon
 * by pinned state.
 */
package app.checklist.tabs;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment;

public final class CheckListPinObserver<T> implements Observer<DateHeaderItem.Entry> {
    public final CheckListFragment this$0;

    public CheckListPinObserver(CheckListFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onChanged(DateHeaderItem.Entry value) {
        // Stored before the isPinned check runs; a null entry throws here.
        CheckListFragment.setPinRecipeId(this$0, value.getRecipeId());
        if (CheckListFragment.isPinned(this$0)) CheckListFragment.getPinButton(this$0).setImageRes(2131231155);
        else CheckListFragment.getPinButton(this$0).setImageRes(2131231156);
    }
}
