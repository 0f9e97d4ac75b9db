/*
 * Converts each database recipe row into a list item by calling the converter held by the owning
 * RecipeHistoryMapper; it is the per-row function given to the paging factory's map.
 */
package com.lannolix.app.ui.list.paging.lambdas;

import androidx.arch.core.util.Function;

import com.selrolix.dalsaren.model.recipe.DbRecipe;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DbRecipeMapper implements Function {
    public final RecipeHistoryMapper historyMapper;

    public final Object apply(DbRecipe dbRecipe) {
        // The converter is read through the parent on every call, so both mappers use one
        // function.
        Function1 dataSourceProvider = this.historyMapper.dataSourceProvider;
        Intrinsics.checkNotNullExpressionValue(dbRecipe, "dbRecipe");
        return dataSourceProvider.invoke(dbRecipe);
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        return apply((DbRecipe) obj);
    }

    public DbRecipeMapper(RecipeHistoryMapper recipeHistoryMapper) {
        this.historyMapper = recipeHistoryMapper;
    }
}
