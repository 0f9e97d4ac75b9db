/*
 * Click listener that targets the second tab (index 1). It calls the fragment's onTabSelected for
 * that index, then smoothly scrolls the view pager to the same page.
 */
package app.checklist.tabs;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

public final class ErrorToastConsumer implements View.OnClickListener {
    public final TabBinder articleItem;

    @Override
    public final void onClick(View view) {
        CheckListParentFragment.onTabSelected(this.articleItem.fragment, 1);
        CheckListParentFragment.getViewPager(this.articleItem.fragment).setCurrentItem(1, true);
    }

    public ErrorToastConsumer(TabBinder tabBinder) {
        this.articleItem = tabBinder;
    }
}
