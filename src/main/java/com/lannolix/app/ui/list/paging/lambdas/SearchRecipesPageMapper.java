/*
 * Reduces a four-part search result to a pair of its recipe list and its String, dropping the
 * recommendation and the filter items. ActionConsumer maps its search Single through the shared
 * INSTANCE.
 */
package com.lannolix.app.ui.list.paging.lambdas;

import com.selrolix.dalsaren.common.Quadruple;
import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.search.RecipeRecommended;
import com.selrolix.dalsaren.ui.search.result.SearchFilterItem;

import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRecipesPageMapper<T, R> implements Function {
    public static final SearchRecipesPageMapper INSTANCE = new SearchRecipesPageMapper();

    public final Pair<List<Recipe>, String> apply(Quadruple<? extends List<Recipe>, String, RecipeRecommended, ? extends List<SearchFilterItem>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Example: a Quadruple of (recipes, text, recommended, filters) becomes Pair(recipes,
        // text).
        return new Pair<>(it.getFirst(), it.getSecond());
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return apply((Quadruple) obj);
    }
}
