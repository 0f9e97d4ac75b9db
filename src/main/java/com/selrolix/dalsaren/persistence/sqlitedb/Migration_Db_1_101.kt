package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Gives Room a path from version 1 straight to 101 that leaves the schema unchanged.
 */
class Migration_Db_1_101 : Migration(1, 101) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No schema changes for this version step.
    }
}
