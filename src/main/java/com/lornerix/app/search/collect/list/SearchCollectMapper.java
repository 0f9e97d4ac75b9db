/*
 * RxJava mapping function that keeps the pair's key string and replaces its ApiRecipe list with
 * SearchCollectModel objects, built one by one in the same order. A single stateless INSTANCE is
 * shared.
 */
package com.lornerix.app.search.collect.list;

import com.selrolix.dalsaren.model.recipe.ApiRecipe;
import com.selrolix.dalsaren.ui.search.collect.SearchCollectModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Converts the loaded recipes of a (key, recipes) pair into collect models.
public final class SearchCollectMapper<T, R> implements io.reactivex.functions.Function {
    public static final SearchCollectMapper INSTANCE = new SearchCollectMapper();

    public final Pair<String, List<SearchCollectModel>> apply(Pair<String, ? extends List<ApiRecipe>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String first = it.getFirst();
        Iterable<ApiRecipe> iterable = it.getSecond();
        // The list is presized to the input's size when the input is a Collection, otherwise to
        // 10. An empty input yields a pair with an empty list.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ApiRecipe apiRecipe : iterable) {
            destination.add(SearchCollectModel.Companion.from(apiRecipe));
        }
        return new Pair(first, destination);
    }

    @Override
    public Object apply(Object o) {
        return apply((Pair) o);
    }
}
