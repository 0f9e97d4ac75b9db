/*
 * Chained setters for a search row's model, end-click listener, search callback and id, each
 * returning the builder for further calls.
 */
package com.selrolix.dalsaren.ui.search;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SearchModelViewBuilder {
    SearchModelViewBuilder setModel(SearchModel model);

    SearchModelViewBuilder setEndClick(View.OnClickListener endClick);

    SearchModelViewBuilder setOnSearch(Function1<? super String, Unit> onSearch);

    SearchModelViewBuilder id(CharSequence id);
}
