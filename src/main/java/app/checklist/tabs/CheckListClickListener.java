/*
 * Click handler that unchecks every item in the fragment's current selection.
 */
package app.checklist.tabs;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment;

public final class CheckListClickListener implements View.OnClickListener {
    public final CheckListFragment this$0;

    public CheckListClickListener(CheckListFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Passing false clears checks rather than selecting all.
        CheckListFragment.getSelectionController(this$0).getSelection().setAllChecked(false);
    }
}
