/*
 * Upgrades the recipe database from 103 to 104, adding a PinRecipe table with one row per recipe
 * id.
 */
package app.recipes.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration_DbRecipe_103_104 extends Migration {
    public Migration_DbRecipe_103_104() {
        super(103, 104);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // All three URL columns are NOT NULL, so a pin must supply each one.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PinRecipe` (`recipeId` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, " +
                "`videoUrl` TEXT NOT NULL, `squareVideoUrl` TEXT NOT NULL, PRIMARY KEY(`recipeId`))");
    }
}
