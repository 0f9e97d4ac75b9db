/*
 * Binds rows of view type 1000, sizing each row to the full parent width and to the height its
 * item reports.
 */
package app.ui.pager.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import org.jetbrains.annotations.NotNull;

public final class RecipeItemProvider extends BaseItemProvider<RecipeItem, BaseViewHolder> {
    @Override
    public int viewType() {
        return 1000;
    }

    @Override
    public int layout() {
        return 2131493076;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull RecipeItem data, int position) {
        int itemHeight = data.getItemHeight();
        // -1 is match-parent width, and the item's height is used as given, so -2 would mean
        // wrap-content.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, itemHeight);
        helper.itemView.setLayoutParams(layoutParams);
    }
}
