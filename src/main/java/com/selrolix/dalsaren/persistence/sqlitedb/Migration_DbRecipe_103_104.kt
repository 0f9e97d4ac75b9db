/*
 * Room migration from schema 103 to 104 that only creates the PinRecipe table, keyed by recipeId
 * with every column non-null, and leaves existing tables unchanged.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration_DbRecipe_103_104 : Migration(103, 104) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `PinRecipe` (`recipeId` TEXT NOT NULL, `creationTimeMillis` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `squareVideoUrl` TEXT NOT NULL, PRIMARY KEY(`recipeId`))")
    }
}
