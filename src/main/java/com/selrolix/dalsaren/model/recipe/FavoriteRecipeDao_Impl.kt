/*
 * Stores the ids of favorite recipes with the time each was added. addRecord and deleteRecord
 * change rows inside a transaction, while getCount and loadAll read them. Every method first asks
 * the database to check that it is not on the main thread.
 */
package com.selrolix.dalsaren.model.recipe

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * FavoriteRecipeDao over the `FavoriteRecipe` table (schema of Migration_DbRecipe_101_102), written
 * like the other recipe DAO implementations; newest first. Callers run it off the main thread.
 */
class FavoriteRecipeDao_Impl(private val db: RoomDatabase) : FavoriteRecipeDao {

    override fun addRecord(favoriteRecipe: FavoriteRecipe) {
        db.assertNotMainThread()
        db.runInTransaction {
            // REPLACE on the recipeId key means adding a favorite again overwrites its time, so it
            // moves to the head of loadAll.
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO `FavoriteRecipe` (`recipeId`,`creationTimeMillis`) VALUES (?,?)",
                arrayOf<Any?>(favoriteRecipe.recipeId, favoriteRecipe.creationTimeMillis)
            )
        }
    }

    /**
     * Only the recipeId of each argument is used. All deletes share one transaction, and passing
     * no arguments runs no statement.
     */
    override fun deleteRecord(vararg favoriteRecipe: FavoriteRecipe) {
        db.assertNotMainThread()
        db.runInTransaction {
            favoriteRecipe.forEach {
                db.openHelper.writableDatabase.execSQL("DELETE FROM `FavoriteRecipe` WHERE `recipeId` = ?", arrayOf<Any?>(it.recipeId))
            }
        }
    }

    override fun getCount(): Int {
        db.assertNotMainThread()
        return db.query(SimpleSQLiteQuery("SELECT COUNT(*) FROM FavoriteRecipe"), null).use {
            // COUNT(*) yields a single row, so the 0 branch only covers a cursor that has none.
            if (it.moveToFirst()) it.getInt(0) else 0
        }
    }

    override fun loadAll(): Array<FavoriteRecipe> {
        db.assertNotMainThread()
        return db.query(SimpleSQLiteQuery("SELECT * FROM FavoriteRecipe ORDER BY creationTimeMillis DESC"), null).use { c ->
            val list = ArrayList<FavoriteRecipe>(c.count)
            while (c.moveToNext()) {
                list.add(FavoriteRecipe(c.getString(c.getColumnIndexOrThrow("recipeId")), c.getLong(c.getColumnIndexOrThrow("creationTimeMillis"))))
            }
            list.toTypedArray()
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
