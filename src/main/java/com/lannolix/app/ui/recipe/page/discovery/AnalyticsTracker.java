/*
 * Loads the recipe history from the local database and turns it into a pair of a converted list
 * and an empty string, as an RxJava Function whose Application input is never read.
 */
package com.lannolix.app.ui.recipe.page.discovery;

import android.app.Application;

import com.lannolix.app.storage.db.AppDatabase;
import com.selrolix.dalsaren.model.recipe.DbRecipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class AnalyticsTracker<T, R> implements Function<Application, Pair<List<CheckListLoadContinuation>, String>> {

    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    @Override
    public final Pair<List<CheckListLoadContinuation>, String> apply(Application it) {
        Iterable asIterable = AppDatabase.get().recipeDao().getRecipeHistory();
        // collectionSizeOrDefault presizes the list to the history's size when it is a Collection,
        // and to 10 otherwise.
        Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(asIterable, 10));
        for (DbRecipe recipe : (Iterable<DbRecipe>) asIterable) {
            mapped.add(CheckListLoadContinuation.Companion.from(recipe.toRecipe()));
        }
        List items = (List) mapped;
        return new Pair(items, "");
    }
}
