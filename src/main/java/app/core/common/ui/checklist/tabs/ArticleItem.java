/*
 * Sets up the checklist tab strip when run as a Runnable. It shows the tab indicator only when
 * there are at least two recipes, moves the pager to the given position and registers a
 * page-change callback. With two recipes, or with three or more, it loads the first two or three
 * recipe images into the fragment's image views. It then places the indicator for the current
 * position and attaches a click listener to each image.
 */
package app.core.common.ui.checklist.tabs;

import android.view.View;

import app.core.common.image.loader.impl.ImageLoader;
import com.selrolix.dalsaren.model.recipe.PinRecipe;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

import java.util.List;

public final class ArticleItem implements Runnable {
    public final CheckListParentFragment fragment;
    /**
     * Raw list whose elements are cast to PinRecipe when images load, so a non-PinRecipe element
     * at index 0 to 2 throws ClassCastException.
     */
    public final List items;
    public final int position;

    public ArticleItem(CheckListParentFragment fragmentToPager, List itemsToPosition, int positionToAdapter) {
        this.fragment = fragmentToPager;
        this.items = itemsToPosition;
        this.position = positionToAdapter;
    }

    @Override
    public final void run() {
        int size = this.items.size();
        // 1 when there are two or more recipes, else 0. With 0 or 1 items the indicator is hidden
        // and no images or listeners are set.
        int count = size > 1 ? 1 : 0;
        CheckListParentFragment.getTabIndicator(this.fragment).setVisibility(count != 0 ? View.VISIBLE : View.GONE);
        CheckListParentFragment.getTabIndicator(this.fragment).setTranslationY(0f);
        CheckListParentFragment.getViewPager(this.fragment).setCurrentItem(this.position);
        CheckListParentFragment.getViewModel(this.fragment).getPager().addOnPageChangeCallback(this.fragment, new AnonymousParamCheckAction(this));
        if (count != 0) {
            if (size == 2) {
                ImageLoader.Companion.get().load(((PinRecipe) this.items.get(0)).getImageUrl(), CheckListParentFragment.getImageView(this.fragment));
                ImageLoader.Companion.get().load(((PinRecipe) this.items.get(1)).getImageUrl(), CheckListParentFragment.getImageView2(this.fragment));
                CheckListParentFragment.setTwoTabIndicatorPosition(this.fragment, this.position);
                CheckListParentFragment.getImageView(this.fragment).setOnClickListener(new StateCollector(this));
                CheckListParentFragment.getImageView2(this.fragment).setOnClickListener(new ErrorToastConsumer(this));
            } else {
                ImageLoader.Companion.get().load(((PinRecipe) this.items.get(0)).getImageUrl(), CheckListParentFragment.getImageView(this.fragment));
                ImageLoader.Companion.get().load(((PinRecipe) this.items.get(1)).getImageUrl(), CheckListParentFragment.getImageView2(this.fragment));
                ImageLoader.Companion.get().load(((PinRecipe) this.items.get(2)).getImageUrl(), CheckListParentFragment.getImageView3(this.fragment));
                CheckListParentFragment.setThreeTabIndicatorPosition(this.fragment, this.position);
                CheckListParentFragment.getImageView(this.fragment).setOnClickListener(new CalendarDayClickHandler(this));
                CheckListParentFragment.getImageView2(this.fragment).setOnClickListener(new BooleanIgnoringAction(this));
                CheckListParentFragment.getImageView3(this.fragment).setOnClickListener(new DeleteCommentHandler(this));
            }
        }
    }
}
