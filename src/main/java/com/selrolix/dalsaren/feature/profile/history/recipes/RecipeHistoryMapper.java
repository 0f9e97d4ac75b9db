/*
 * Ignores the Application it gets and returns the recipe history data source factory, with each
 * row converted to a Recipe by DbRecipeMapper.
 */
package com.selrolix.dalsaren.feature.profile.history.recipes;

import android.app.Application;

import androidx.paging.DataSource;

import com.selrolix.dalsaren.persistence.sqlitedb.LCDataBaseKt;
import com.selrolix.dalsaren.model.recipe.Recipe;

import io.reactivex.functions.Function;

public final class RecipeHistoryMapper<T, R> implements Function<Application, DataSource.Factory<Integer, Recipe>> {
    @Override
    public final DataSource.Factory<Integer, Recipe> apply(Application it) {
        // The map conversion runs lazily on each loaded page, not when the factory is created.
        return LCDataBaseKt.getRecipeDataBase()
                .recipeHistoryDao().getRecipeHistoryFactory().map(DbRecipeMapper.INSTANCE);
    }

    /**
     * It holds no fields, so one shared instance serves every subscription.
     */
    public static final RecipeHistoryMapper INSTANCE = new RecipeHistoryMapper();
}
