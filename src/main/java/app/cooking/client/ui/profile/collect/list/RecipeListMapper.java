/*
 * Stateless RxJava mapping function, shared through INSTANCE, that converts a pair of ApiRecipe
 * list and String into a pair of CollectRecipeItem list and the same String.
 */
package app.cooking.client.ui.profile.collect.list;

import com.selrolix.dalsaren.model.recipe.ApiRecipe;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class RecipeListMapper<T, R> implements Function {
    public static final RecipeListMapper INSTANCE = new RecipeListMapper();

    public final Pair<List<CollectRecipeItem>, String> apply(Pair<? extends List<ApiRecipe>, String> it) {
        List recipes = (List)it.getFirst();
        // Capacity is the list's size, since a List is a Collection; the default of 10 applies
        // only to non-collection iterables.
        Collection items = new ArrayList(CollectionsKt.collectionSizeOrDefault(recipes, 10));
        Iterator iterator = recipes.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            ApiRecipe recipe = (ApiRecipe)item;
            CollectRecipeItem.Companion companion = CollectRecipeItem.Companion;
            CollectRecipeItem collectItem = companion.from(recipe);
            items.add(collectItem);
        }

        // Order and the second value carry over; for example, three recipes with "abc" become
        // three items with "abc".
        return (Pair)(new Pair((List)items, it.getSecond()));
    }

    @Override
    public Object apply(Object value) {
        // Untyped entry point used by RxJava; it casts the input to Pair.
        return this.apply((Pair)value);
    }
}
