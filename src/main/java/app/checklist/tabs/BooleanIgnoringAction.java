/*
 * Click listener that moves to the second tab (index 1). It first marks the tab as selected on the
 * fragment, then smoothly scrolls the view pager to that page.
 */
package app.checklist.tabs;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

public final class BooleanIgnoringAction implements View.OnClickListener {
    public final TabBinder articleItem;

    @Override
    public final void onClick(View view) {
        CheckListParentFragment.selectTab(this.articleItem.fragment, 1);
        CheckListParentFragment.getViewPager(this.articleItem.fragment).setCurrentItem(1, true);
    }

    public BooleanIgnoringAction(TabBinder tabBinder) {
        this.articleItem = tabBinder;
    }
}
