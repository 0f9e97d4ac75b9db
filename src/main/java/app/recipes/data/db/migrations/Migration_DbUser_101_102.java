/*
 * Upgrades the DbUser database from version 101 to 102 by adding a BadgeNumber table that stores a
 * count and a display mode for each badge.
 */
package app.recipes.data.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration_DbUser_101_102 extends Migration {
    public Migration_DbUser_101_102() {
        super(101, 102);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `BadgeNumber` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `display_mode` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The unique index allows at most one BadgeNumber row per type.
        database.execSQL("CREATE UNIQUE INDEX `index_BadgeNumber_type`on `BadgeNumber` (`type`)");
    }
}
