/*
 * Declares a Room database at schema version 101 with only the DbFeedCategory table and schema
 * export off, and feedCategoryDao returns categoryDao.
 */
package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.Database
import androidx.room.RoomDatabase
import com.selrolix.dalsaren.model.home.FeedCategoryDao

@Database(
    entities = [DbFeedCategory::class],
    version = 101,
    exportSchema = false
)
abstract class FeedCategoryDatabase : RoomDatabase() {

    abstract fun categoryDao(): FeedCategoryDao

    fun feedCategoryDao(): FeedCategoryDao = categoryDao()

}
