/*
 * Converts one page of API recipes into CheckListLoadContinuation items and carries the page's
 * cursor string through unchanged; ReloadStateHandler applies it with map to the repository fetch
 * result.
 */
package com.lannolix.app.ui.recipe.page.discovery;

import com.selrolix.dalsaren.model.recipe.ApiRecipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class CountChangeHandler<T, R> implements Function<Pair<? extends List<ApiRecipe>, String>, Pair<List<CheckListLoadContinuation>, String>> {

    public static final CountChangeHandler INSTANCE = new CountChangeHandler();

    @Override
    public final Pair<List<CheckListLoadContinuation>, String> apply(Pair<? extends List<ApiRecipe>, String> it) {
        Iterable asIterable = it.getFirst();
        // Presized to the page's size when it is a Collection, else 10; an empty page yields an
        // empty list and still keeps the cursor.
        Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(asIterable, 10));
        for (ApiRecipe recipe : (Iterable<ApiRecipe>) asIterable) {
            mapped.add(CheckListLoadContinuation.Companion.from(recipe.toRecipe()));
        }
        List items = (List) mapped;
        String continuation = it.getSecond();
        return new Pair(items, continuation);
    }
}
