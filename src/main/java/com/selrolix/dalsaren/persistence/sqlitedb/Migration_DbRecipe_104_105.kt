/*
 * Rebuilds the DbRecipe table in the schema-105 layout. It renames the old table aside, creates
 * the new layout under the original name, copies every row across and drops the old copy.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration_DbRecipe_104_105 : Migration(104, 105) {
    override fun migrate(database: SupportSQLiteDatabase) {
        val tableName = "DbRecipe"
        val temp_tableName = tableName + "_temp"
        database.execSQL("ALTER TABLE `${tableName}` RENAME TO `${temp_tableName}`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `DbRecipe` (`recipe_id` TEXT NOT NULL, `name` TEXT NOT NULL, `nameAdj` TEXT, `desc` TEXT, `score` TEXT, `difficulty` TEXT, `createTime` TEXT, `tips` TEXT, `url` TEXT, `picIdent` TEXT, `picOriginalWidth` INTEGER, `picOriginalHeight` INTEGER, `picMaxWidth` INTEGER, `picMaxHeight` INTEGER, `picUrlPattern` TEXT, `videoIdent` TEXT, `videoUrl` TEXT, `videoWidth` INTEGER, `videoHeight` INTEGER, `squarevideoIdent` TEXT, `squarevideoUrl` TEXT, `squarevideoWidth` INTEGER, `squarevideoHeight` INTEGER, PRIMARY KEY(`recipe_id`))")
        // SELECT * copies by column position, so the old table must have the same 23 columns in
        // the same order, or the insert fails or shifts values.
        database.execSQL("INSERT INTO `${tableName}` SELECT * FROM `${temp_tableName}`")
        database.execSQL("DROP TABLE `${temp_tableName}`")

    }

}
