/*
 * Two-argument Kotlin function that turns a SearchState plus an Async result of a (key, models)
 * pair into a new SearchState. It passes along the search key held by the page loader it was built
 * with.
 */
package com.lornerix.app.search.collect.list;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.search.collect.SearchCollectModel;
import com.selrolix.dalsaren.ui.search.collect.SearchState;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// State reducer applied to the search state whenever the collect request changes.
public final class PairMapper extends Lambda implements Function2 {
    public final WebSearchPageLoader pageLoader;

    public final SearchState invoke(SearchState receiver, Async<? extends Pair<String, ? extends List<SearchCollectModel>>> it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return receiver.generateState(it, this.pageLoader.searchKey);
    }

    @Override
    public Object invoke(Object receiver, Object async) {
        return invoke((SearchState) receiver, (Async) async);
    }

    public PairMapper(WebSearchPageLoader collectPageLoader) {
        // Arity 2 matches the two parameters of the generic invoke.
        super(2);
        this.pageLoader = collectPageLoader;
    }
}
