package app.db;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.persistence.sqlitedb.RecipeDataBase;

public final class RecipeDatabaseInitializer extends Lambda<RecipeDataBase> implements Function0<RecipeDataBase> {
    public static final RecipeDatabaseInitializer INSTANCE = new RecipeDatabaseInitializer();

    public RecipeDatabaseInitializer() {
        super(0);
    }

    @Override
    public final RecipeDataBase invoke() {
        // Called by the lazy holder at most once per successful build, so the application context
        // must already be available when recipeDb is first used.
        return DatabasesKt.createRecipeDatabase(LCApp.Companion.getAppContext());
    }
}
