/*
 * Keeps pinned recipes with their image and video values as suspend calls. Every query and write
 * goes through read or write, which switch to Dispatchers.IO, so callers may use them from any
 * coroutine. Reads turn cursors into arrays with toPins, newest first where ordered, and each
 * write runs in its own transaction.
 */
package com.selrolix.dalsaren.model.recipe

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * PinRecipeDao over the `PinRecipe` table (schema of Migration_DbRecipe_102_103), written like the
 * other recipe DAO implementations; newest pin first.
 */
class PinRecipeDao_Impl(private val db: RoomDatabase) : PinRecipeDao {

    override suspend fun getCount(): Int = read("SELECT COUNT(*) FROM PinRecipe") { if (it.moveToFirst()) it.getInt(0) else 0 }

    override suspend fun addPin(recipe: PinRecipe) = write(
        "INSERT OR REPLACE INTO `PinRecipe` (`recipeId`,`creationTimeMillis`,`imageUrl`,`videoUrl`,`squareVideoUrl`) VALUES (?,?,?,?,?)",
        arrayOf(recipe.recipeId, recipe.creationTimeMillis, recipe.imageUrl, recipe.videoUrl, recipe.squareVideoUrl)
    )

    /**
     * recipeId is the table's primary key, so the array holds one pin or is empty.
     */
    override suspend fun get(recipeId: String): Array<PinRecipe> =
        read("SELECT * FROM PinRecipe WHERE recipeId = ?", recipeId) { it.toPins() }

    override suspend fun loadAll(): Array<PinRecipe> =
        read("SELECT * FROM PinRecipe ORDER BY creationTimeMillis DESC") { it.toPins() }

    override suspend fun deleteRecord(recipe: Array<PinRecipe>) = withContext(Dispatchers.IO) {
        db.runInTransaction {
            recipe.forEach { db.openHelper.writableDatabase.execSQL("DELETE FROM `PinRecipe` WHERE `recipeId` = ?", arrayOf(it.recipeId)) }
        }
    }

    /**
     * Uses the same order as loadAll, cut to one row; returns null when no pin is stored.
     */
    override suspend fun getLatest(): PinRecipe? =
        read("SELECT * FROM PinRecipe ORDER BY creationTimeMillis DESC LIMIT 1") { it.toPins().firstOrNull() }

    override suspend fun delete(recipeId: String) = write("DELETE FROM `PinRecipe` WHERE `recipeId` = ?", arrayOf(recipeId))

    override suspend fun clear() = write("DELETE FROM PinRecipe", arrayOf())

    /**
     * Each call is its own transaction, so a failing statement rolls back and its exception
     * reaches the caller.
     */
    private suspend fun write(sql: String, args: Array<Any?>) = withContext(Dispatchers.IO) {
        db.runInTransaction { db.openHelper.writableDatabase.execSQL(sql, args) }
    }

    /**
     * args go to SimpleSQLiteQuery as bind values in order, with none for the unparameterised
     * queries. use closes the cursor once map returns or throws.
     */
    private suspend fun <T> read(sql: String, vararg args: Any?, map: (Cursor) -> T): T = withContext(Dispatchers.IO) {
        db.query(SimpleSQLiteQuery(sql, args), null).use(map)
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter.
     */
    private fun Cursor.toPins(): Array<PinRecipe> {
        val list = ArrayList<PinRecipe>(count)
        while (moveToNext()) {
            list.add(
                PinRecipe(
                    getString(getColumnIndexOrThrow("recipeId")),
                    getLong(getColumnIndexOrThrow("creationTimeMillis")),
                    getString(getColumnIndexOrThrow("imageUrl")),
                    getString(getColumnIndexOrThrow("videoUrl")),
                    getString(getColumnIndexOrThrow("squareVideoUrl"))
                )
            )
        }
        return list.toTypedArray()
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
