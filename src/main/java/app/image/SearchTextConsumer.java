/*
 * Reacts to after-text-change events from the search field by updating the search view. The clear
 * button shows only when there is text, and each text value, empty included, goes to the view's
 * edit callback. Emptied text hides suggestions and fires the cancel callback; other text shows
 * and requests suggestions only while the view's show-suggestion flag is set.
 */
package app.image;

import android.content.Context;
import android.text.Editable;

import com.selrolix.dalsaren.ui.search.SearchView;

public final class SearchTextConsumer<T> implements io.reactivex.functions.Consumer<Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2> {
    public final Context $context;
    public final SearchView this$0;

    public SearchTextConsumer(SearchView searchView, Context context) {
        this.this$0 = searchView;
        this.$context = context;
    }

    @Override
    public final void accept(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 afterTextChangeEvent) {
        Editable editable;
        CharSequence spannable;
        // A null event, a null editable or a null string all fall back to an empty string, so the
        // steps below treat it as a cleared field.
        if (afterTextChangeEvent == null
                || (editable = afterTextChangeEvent.getEditable()) == null
                || (spannable = editable.toString()) == null) {
            spannable = "";
        }
        SearchView.setClearButtonVisible(this.this$0, spannable.length() > 0);
        SearchView.getOnEditText(this.this$0).invoke(spannable);
        if (spannable.length() == 0) {
            SearchView.setSuggestionVisible(this.this$0, false);
            SearchView.getOnCancelRequest(this.this$0).invoke();
        } else if (this.this$0.getShowSuggestion()) {
            SearchView.setSuggestionVisible(this.this$0, true);
            SearchView.getOnSuggestionRequest(this.this$0).invoke(spannable);
        }
    }
}
