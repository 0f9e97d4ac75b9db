package com.selrolix.dalsaren.ui.search.suggestion;

import android.view.View;

/**
 * Builder interface for setting attributes on a {@link com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionView_}.
 */
public interface SearchSuggestionViewBuilder {
    /**
     * Replaces the click listener; the return value allows chained calls.
     */
    SearchSuggestionViewBuilder setOnClick(View.OnClickListener onClickListener);

    SearchSuggestionViewBuilder setModel(SearchSuggestionModel model);

    /**
     * The implementation uses this text only as the Epoxy id, not as displayed content.
     */
    SearchSuggestionViewBuilder setIdKey(CharSequence idKey);

}
