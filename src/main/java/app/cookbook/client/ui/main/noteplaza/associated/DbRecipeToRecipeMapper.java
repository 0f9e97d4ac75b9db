/*
 * Stateless one-argument function that converts a DbRecipe into a Recipe through toRecipe. The
 * single shared INSTANCE can be reused because it has no fields.
 */
package app.cookbook.client.ui.main.noteplaza.associated;

import com.selrolix.dalsaren.model.recipe.DbRecipe;
import com.selrolix.dalsaren.model.recipe.Recipe;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DbRecipeToRecipeMapper extends Lambda<Recipe> implements Function1<DbRecipe, Recipe> {
    public static final DbRecipeToRecipeMapper INSTANCE = new DbRecipeToRecipeMapper();

    public DbRecipeToRecipeMapper() {
        super(1);
    }

    @Override
    public final Recipe invoke(DbRecipe it) {
        // A null argument throws NullPointerException here.
        return it.toRecipe();
    }
}
