/*
 * Room migration from schema version 101 to 102 that drops the FeedCategory table with its rows
 * and creates home_feed_tab, keyed by a non-null ident text column.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration_DbFeedTab_101_102 : Migration(101, 102) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `FeedCategory`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `home_feed_tab` " +
                "(`ident` TEXT NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`ident`))"
        )
    }

}
