/*
 * Maps a pair of an API recipe list and a cursor string to a pair of a CheckListLoadContinuation
 * list and the same cursor. Each recipe goes through toRecipe and
 * CheckListLoadContinuation.Companion.from, in order. Its body matches CountChangeHandler.
 */
package com.lannolix.app.ui.recipe.page.discovery;

import com.selrolix.dalsaren.model.recipe.ApiRecipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class OnModelBoundListener<T, R> implements Function<Pair<? extends List<ApiRecipe>, String>, Pair<List<CheckListLoadContinuation>, String>> {

    public static final OnModelBoundListener INSTANCE = new OnModelBoundListener();

    @Override
    public final Pair<List<CheckListLoadContinuation>, String> apply(Pair<? extends List<ApiRecipe>, String> it) {
        Iterable asIterable = it.getFirst();
        Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(asIterable, 10));
        for (ApiRecipe recipe : (Iterable<ApiRecipe>) asIterable) {
            mapped.add(CheckListLoadContinuation.Companion.from(recipe.toRecipe()));
        }
        List items = (List) mapped;
        // Only the list is converted; the second element is returned exactly as received, even
        // when it is empty.
        String continuation = it.getSecond();
        return new Pair(items, continuation);
    }
}
