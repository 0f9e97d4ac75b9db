/*
 * Adds the SearchHistory and FavoriteRecipe tables when the recipe database goes from version 101
 * to 102.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Description: RecipeDatabase migration from version 101 to version 102
 * version Description:
 *      1.SearchHistory table is added
 *      2.FavoriteRecipe table is added
 */
class Migration_DbRecipe_101_102 : Migration(101, 102) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The text column is the primary key, so each distinct search string has one row. IF NOT
        // EXISTS keeps this step from failing when the table is already present.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `SearchHistory` " +
                    "(`text` TEXT NOT NULL, " +
                    "`creationTimeMillis` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`text`))"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `FavoriteRecipe` " +
                    "(`recipeId` TEXT NOT NULL, " +
                    "`creationTimeMillis` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`recipeId`))"
        )
    }
}
