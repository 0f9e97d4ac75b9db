/*
 * Click handler for the third image in the three-recipe tab strip: it moves the indicator to index
 * 2, then smooth-scrolls the pager to page 2.
 */
package app.core.common.ui.checklist.tabs;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

public final class DeleteCommentHandler implements View.OnClickListener {
    public final ArticleItem this$0;

    public DeleteCommentHandler(ArticleItem this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View view) {
        CheckListParentFragment.setThreeTabIndicatorPosition(this.this$0.fragment, 2);
        CheckListParentFragment.getViewPager(this.this$0.fragment).setCurrentItem(2, true);
    }
}
