/*
 * Click handler shared by an LCTabLayout's tabs. It finds the clicked view's index in the tabs
 * container, moves the view pager there if that page isn't already showing, and reports a select
 * or reselect to the optional listener.
 */
package app.ui.widget.support.callbacks;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout;

public class RecipeItem implements View.OnClickListener {
    public final LCTabLayout this$0;

    public RecipeItem(LCTabLayout lCTabLayout) {
        this.this$0 = lCTabLayout;
    }

    @Override
    public void onClick(View view) {
        int indexOfChild = LCTabLayout.getTabsContainer(this.this$0).indexOfChild(view);
        // A view outside the container yields -1 and is ignored.
        if (indexOfChild != -1) {
            if (LCTabLayout.getViewPager(this.this$0).getCurrentItem() != indexOfChild) {
                // With snapping, setCurrentItem(i, false) jumps from page 0 to 2 without
                // animation. Otherwise the pager scrolls smoothly.
                if (LCTabLayout.getSnapOnTabClick(this.this$0)) {
                    LCTabLayout.getViewPager(this.this$0).setCurrentItem(indexOfChild, false);
                } else {
                    LCTabLayout.getViewPager(this.this$0).setCurrentItem(indexOfChild);
                }
                if (LCTabLayout.getTabSelectListener(this.this$0) != null) {
                    LCTabLayout.getTabSelectListener(this.this$0).onTabSelect(indexOfChild);
                }
            } else if (LCTabLayout.getTabSelectListener(this.this$0) != null) {
                LCTabLayout.getTabSelectListener(this.this$0).onTabReselect(indexOfChild);
            }
        }
    }
}
