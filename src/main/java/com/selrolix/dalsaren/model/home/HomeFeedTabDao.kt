/*
 * Room access to the cached home feed tab list, which can read every row, upsert by ident, empty
 * the table, or replace the whole list in one transaction.
 */
package com.selrolix.dalsaren.model.home

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface HomeFeedTabDao {
    @Query("SELECT * FROM home_feed_tab")
    fun loadAll(): List<HomeFeedTab>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(categories: List<HomeFeedTab>)

    @Query("DELETE FROM home_feed_tab")
    fun clearCache()

    @Transaction
    fun updateCategoryList(categories: List<HomeFeedTab>) {
        // Any exception from clearing or saving is caught here and dropped, so callers get no
        // result or error back.
        kotlin.runCatching {
            // Clearing first removes tabs missing from the new list, which a REPLACE insert alone
            // would keep.
            clearCache()
            save(categories)
        }
    }
}
