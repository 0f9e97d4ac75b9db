/*
 * Declares the Room database holding HomeFeedTab rows, read and written through homeFeedTabDao.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.Database
import androidx.room.RoomDatabase
import com.selrolix.dalsaren.model.home.HomeFeedTab
import com.selrolix.dalsaren.model.home.HomeFeedTabDao

/**
 * Raising version 102 makes Room require a migration when it opens an older database.
 */
@Database(
    entities = [HomeFeedTab::class],
    version = 102,
)
abstract class HomeFeedTabDataBase : RoomDatabase() {
    abstract fun homeFeedTabDao(): HomeFeedTabDao
}
