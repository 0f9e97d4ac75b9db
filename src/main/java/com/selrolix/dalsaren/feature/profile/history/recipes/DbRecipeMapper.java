/*
 * Turns each stored DbRecipe row into a Recipe by calling its toRecipe, for use as a paging map
 * function.
 */
package com.selrolix.dalsaren.feature.profile.history.recipes;

import androidx.arch.core.util.Function;

import com.selrolix.dalsaren.model.recipe.DbRecipe;
import com.selrolix.dalsaren.model.recipe.Recipe;

/**
 * Converts each stored row as its page is loaded.
 */
public final class DbRecipeMapper implements Function<DbRecipe, Recipe> {

    @Override
    public final Recipe apply(DbRecipe it) {
        return it.toRecipe();
    }

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final DbRecipeMapper INSTANCE = new DbRecipeMapper();
}
