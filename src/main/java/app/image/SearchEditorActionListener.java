/*
 * Handles editor actions on the search text field: when the event carries the enter key and the
 * field holds text, it starts a search on the owning search view with default arguments. Each call
 * is logged at debug level, and it always returns false, so the action is not marked as handled.
 */
package app.image;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.selrolix.dalsaren.ui.search.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Context $context;
    public final EditText $this_apply;
    public final SearchView this$0;

    public SearchEditorActionListener(EditText editText, SearchView searchView, Context context) {
        this.$this_apply = editText;
        this.this$0 = searchView;
        this.$context = context;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        SearchView.logger.debug("actionId = " + actionId + ", event = " + event);
        // 66 is the enter key code
        if (event != null && event.getKeyCode() == 66) {
            // The OnEditorActionListener contract allows a null event, and in that case no search
            // starts.
            CharSequence text = this.$this_apply.getText();
            Intrinsics.checkNotNullExpressionValue(text, "text");
            // An empty field never triggers a search, even on enter.
            if ((text.length() > 0 ? 1 : 0) != 0) {
                // mask 3: both leading arguments take their default values
                SearchView.searchWithDefaults(this.this$0, null, false, 3, null);
            }
        }
        return false;
    }
}
