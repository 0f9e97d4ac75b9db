/*
 * Adds the BadgeNumber table in schema 102, with a unique index on type so that at most one row
 * exists per badge type.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration_DbUser_101_102 : Migration(101, 102) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `BadgeNumber` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `display_mode` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        database.execSQL("CREATE UNIQUE INDEX `index_BadgeNumber_type`on `BadgeNumber` (`type`)")
    }
}
