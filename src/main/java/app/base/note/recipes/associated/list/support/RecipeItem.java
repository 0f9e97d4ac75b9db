/*
 * Decides how many grid columns each list cell spans, reading the view type of the item at that
 * position from whatever adapter is currently attached to the fragment's result view.
 */
package app.base.note.recipes.associated.list.support;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;

public final class RecipeItem extends GridLayoutManager.SpanSizeLookup {
    public final AssociatedRecipeFragment fragment;

    public RecipeItem(AssociatedRecipeFragment associatedRecipeFragment) {
        this.fragment = associatedRecipeFragment;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter adapter = AssociatedRecipeFragment.getResultView(this.fragment).getAdapter();
        // Items of view type 658 take a single span; everything else takes two.
        int spanSize = 2;
        // With no adapter attached yet, every position falls back to the two-span default, so
        // position 0 returns 2.
        if (adapter != null) {
            if (adapter.getItemViewType(position) == 658) {
                spanSize = 1;
            }
        }
        return spanSize;
    }
}
