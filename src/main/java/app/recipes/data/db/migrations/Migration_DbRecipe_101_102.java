/*
 * Upgrades the recipe database from version 101 to 102 by adding search-history and
 * favorite-recipe tables, each stamped with a creation time.
 */
package app.recipes.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration_DbRecipe_101_102 extends Migration {
    public Migration_DbRecipe_101_102() {
        super(101, 102);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`text` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`text`))");
        // Keyed on recipeId, so a recipe can be favorited at most once.
        database.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRecipe` (`recipeId` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, PRIMARY " +
                "KEY(`recipeId`))");
    }
}
