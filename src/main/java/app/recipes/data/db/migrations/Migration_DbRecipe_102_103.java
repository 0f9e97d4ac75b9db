/*
 * Upgrades the recipe database from version 102 to 103 by renaming DbRecipe aside, recreating it
 * with the new columns, copying the rows back and dropping the renamed copy, in that order.
 */
package app.recipes.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration_DbRecipe_102_103 extends Migration {
    public Migration_DbRecipe_102_103() {
        super(102, 103);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Rebuild DbRecipe with the new schema, copying its rows over from a temporary table
        database.execSQL("ALTER TABLE `DbRecipe` RENAME TO `" + "DbRecipe_temp" + "`");
        database.execSQL("CREATE TABLE IF NOT EXISTS `DbRecipe` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `nameAdj` TEXT, `desc` TEXT, `score` TEXT, `difficulty` TEXT, `day` TEXT, `tips` TEXT, `url` TEXT, `picIdent` TEXT, `picOriginalWidth` INTEGER, `picOriginalHeight` INTEGER, `picMaxWidth` INTEGER, `picMaxHeight` INTEGER, `picUrlPattern` TEXT, `videoIdent` TEXT, `videoUrl` TEXT, `videoWidth` INTEGER, `videoHeight` INTEGER, `squarevideoIdent` TEXT, `squarevideoUrl` TEXT, `squarevideoWidth` INTEGER, `squarevideoHeight` INTEGER, PRIMARY KEY(`id`))");
        // SELECT * maps columns by position, so the old table needs these 23 columns in this
        // order; otherwise the insert fails or stores values under the wrong names.
        database.execSQL("INSERT INTO `DbRecipe` SELECT * FROM `" + "DbRecipe_temp" + "`");
        database.execSQL("DROP TABLE `" + "DbRecipe_temp" + "`");
    }
}
