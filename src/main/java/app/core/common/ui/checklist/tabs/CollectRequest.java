/*
 * Reacts to page selection in the fragment's ViewPager2. It hands the selected page's item view to
 * the page updater, records the position and recipe id with the tracker, and repositions the tab
 * indicator. The scroll and scroll-state callbacks do nothing.
 */
package app.core.common.ui.checklist.tabs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selrolix.dalsaren.model.recipe.PinRecipe;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

import kotlin.Pair;

/**
 * 清单碎片逻辑
 */
public final class CollectRequest extends ViewPager2.OnPageChangeCallback {
    public final CheckListParentFragment fragment;

    public CollectRequest(CheckListParentFragment fragmentToView) {
        this.fragment = fragmentToView;
    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. If that is not found the
        // page updater is skipped entirely, and if the holder is not yet laid out the updater
        // receives null.
        View pagerChild = CheckListParentFragment.getViewPager(this.fragment).getChildAt(0);
        pagerChild = pagerChild instanceof RecyclerView ? (View) pagerChild : null;
        if (pagerChild != null) {
            RecyclerView.ViewHolder holder = ((RecyclerView) pagerChild).findViewHolderForAdapterPosition(position);
            View firstChild = holder != null ? holder.itemView : null;
            CheckListParentFragment.getPageUpdater(this.fragment).updatePage(firstChild);
        }

        // position must be a valid index into the recipe source and that element must be a
        // PinRecipe, or this throws.
        CheckListParentFragment.getViewModel(this.fragment).getTracker().track(new Pair<>(position, ((PinRecipe) CheckListParentFragment.getRecipeSource(this.fragment).getItems().get(position)).getRecipeId()));
        if (CheckListParentFragment.getRecipeSource(this.fragment).getItems().size() == 2) {
            CheckListParentFragment.setTwoTabIndicatorPosition(this.fragment, position);
            CheckListParentFragment.getTabIndicator(this.fragment).setTranslationY(0f);
            CheckListParentFragment.getTabIndicator(this.fragment).setVisibility(View.VISIBLE);
        } else if (CheckListParentFragment.getRecipeSource(this.fragment).getItems().size() >= 3) {
            CheckListParentFragment.setThreeTabIndicatorPosition(this.fragment, position);
            CheckListParentFragment.getTabIndicator(this.fragment).setTranslationY(0f);
            CheckListParentFragment.getTabIndicator(this.fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
