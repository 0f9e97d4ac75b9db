/*
 * Chained setters for a collect row's click callback, model and id; each returns the builder so
 * calls can be strung.
 */
package com.selrolix.dalsaren.ui.search.collect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SearchCollectViewBuilder {
    SearchCollectViewBuilder setOnClick(Function0<Unit> clickListener);

    SearchCollectViewBuilder setModel(SearchCollectModel model);

    SearchCollectViewBuilder id(CharSequence id);
}
