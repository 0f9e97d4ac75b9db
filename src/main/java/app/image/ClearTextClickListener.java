/*
 * Clears the owning search view's text field when the attached view is clicked; the click handler
 * does not read the stored context.
 */
package app.image;

import android.content.Context;
import android.view.View;

import com.selrolix.dalsaren.ui.search.SearchView;

public final class ClearTextClickListener implements View.OnClickListener {
    public final Context $context;
    public final SearchView this$0;

    public ClearTextClickListener(SearchView searchView, Context context) {
        this.this$0 = searchView;
        this.$context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Setting an empty string goes through the field's normal text-change path.
        SearchView.getEditText(this.this$0).setText("");
    }
}
