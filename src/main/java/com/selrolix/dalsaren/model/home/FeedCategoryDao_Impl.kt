/*
 * Reads and writes home feed categories through raw SQL on the database it is given. loadAll maps
 * every row to a FeedCategory by column name, save upserts a list inside one transaction, and
 * clearCache empties the table through the shared write helper.
 */
package com.selrolix.dalsaren.model.home

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * FeedCategoryDao over the `feed_category` table of FeedCategoryDatabase (the columns of
 * DbFeedCategory), written like the recipe DAO implementations; rows come back in stored order.
 */
class FeedCategoryDao_Impl(private val db: RoomDatabase) : FeedCategoryDao {

    override fun loadAll(): List<FeedCategory> =
        db.query(SimpleSQLiteQuery("SELECT * FROM feed_category"), null).use { it.toCategories() }

    override fun clearCache() = write("DELETE FROM feed_category", arrayOf())

    /**
     * One transaction covers the whole list, so every row lands or none does. A repeated id keeps
     * only the last name given, and an empty list writes nothing.
     */
    override fun save(feedCategories: List<FeedCategory>) {
        db.runInTransaction {
            feedCategories.forEach {
                db.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO `feed_category` (`id`,`name`) VALUES (?,?)",
                    arrayOf<Any?>(it.id, it.name)
                )
            }
        }
    }

    private fun write(sql: String, args: Array<Any?>) {
        db.runInTransaction { db.openHelper.writableDatabase.execSQL(sql, args) }
    }

    private fun Cursor.toCategories(): List<FeedCategory> {
        val list = ArrayList<FeedCategory>(count)
        while (moveToNext()) {
            list.add(FeedCategory(getString(getColumnIndexOrThrow("id")), getString(getColumnIndexOrThrow("name"))))
        }
        return list
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
