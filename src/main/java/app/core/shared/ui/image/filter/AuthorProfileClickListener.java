package app.core.shared.ui.image.filter;

import android.view.View;

import app.core.shared.model.FilterOptions;

/** Forwards a click on an item row to the adapter's item click callback. */
public final class AuthorProfileClickListener implements View.OnClickListener {
    public final OptionAdapter.ViewHolder this$0;
    public final FilterOptions.Item item;

    @Override
    public final void onClick(View view) {
        // The position is read when the click happens, not when the row was bound, so the index
        // reflects where the holder sits now.
        OptionAdapter.ViewHolder.getOnItemClick(this$0).invoke(item, this$0.getAdapterPosition());
    }

    public AuthorProfileClickListener(OptionAdapter.ViewHolder holder, FilterOptions.Item item) {
        this.this$0 = holder;
        this.item = item;
    }
}
