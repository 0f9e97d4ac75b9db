/*
 * Upgrades DbRecipe from version 102 to 103 by renaming the old table, creating DbRecipe with the
 * new 23-column schema, copying every row across and dropping the renamed table.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Description: RecipeDatabase migration from version 102 to version 103
 * version Description:
 *      DbRecipe table is rebuilt with the current schema and its rows are copied over
 */
class Migration_DbRecipe_102_103 : Migration(102, 103) {

    override fun migrate(database: SupportSQLiteDatabase) {
        val tempTableName = "DbRecipe_temp"

        // Renaming first frees the DbRecipe name for the new table while keeping the old rows
        // available to copy from.
        database.execSQL("ALTER TABLE `DbRecipe` RENAME TO `$tempTableName`")

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `DbRecipe` (" +
                    "`id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`nameAdj` TEXT, " +
                    "`desc` TEXT, " +
                    "`score` TEXT, " +
                    "`difficulty` TEXT, " +
                    "`createTime` TEXT, " +
                    "`tips` TEXT, " +
                    "`url` TEXT, " +
                    "`picIdent` TEXT, " +
                    "`picOriginalWidth` INTEGER, " +
                    "`picOriginalHeight` INTEGER, " +
                    "`picMaxWidth` INTEGER, " +
                    "`picMaxHeight` INTEGER, " +
                    "`picUrlPattern` TEXT, " +
                    "`videoIdent` TEXT, " +
                    "`videoUrl` TEXT, " +
                    "`videoWidth` INTEGER, " +
                    "`videoHeight` INTEGER, " +
                    "`squarevideoIdent` TEXT, " +
                    "`squarevideoUrl` TEXT, " +
                    "`squarevideoWidth` INTEGER, " +
                    "`squarevideoHeight` INTEGER, " +
                    "PRIMARY KEY(`id`))"
        )

        // SELECT * copies by column position, so the old table must have exactly 23 columns in
        // this order. A row with a null id or name breaks the NOT NULL constraints and makes the
        // migration fail.
        database.execSQL("INSERT INTO `DbRecipe` SELECT * FROM `$tempTableName`")

        // Dropping the renamed table leaves only the rebuilt DbRecipe.
        database.execSQL("DROP TABLE `$tempTableName`")
    }

}
