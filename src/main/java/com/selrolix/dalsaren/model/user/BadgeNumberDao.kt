/*
 * Room access to the badge_number table: lookups by one type or by a half-open type range filtered
 * by display mode, matching counts, replace-on-conflict saves, updates and deletes.
 */
package com.selrolix.dalsaren.model.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber

@Dao
interface BadgeNumberDao {

    @Query("select * from badge_number where badge_type = :type")
    fun load(type: Int): BadgeNumber?

    @Query("select * from badge_number where badge_type >= :typeMin and badge_type < :typeMax AND display_mode = :displayMode")
    fun load(typeMin: Int, typeMax: Int, displayMode: Int): List<BadgeNumber>

    /**
     * Counts rows with typeMin <= badge_type < typeMax; for 10 and 20, type 19 counts but 20 does
     * not.
     */
    @Query("select COUNT(*) from badge_number where badge_type >= :typeMin and badge_type < :typeMax AND display_mode = :displayMode")
    fun getBadgeCount(typeMin: Int, typeMax: Int, displayMode: Int): Int

    @Query("select COUNT(*) from badge_number where badge_type = :badgeType AND display_mode = :displayMode")
    fun getBadgeCount(badgeType: Int, displayMode: Int): Int

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(badgeNumber: BadgeNumber)

    @Update
    fun update(badgeNumber: BadgeNumber)

    @Query("delete from badge_number where badge_type = :type")
    fun deleteByType(type: Int)

    /**
     * Deletes every row in badge_number, whatever its type.
     */
    @Query("DELETE FROM badge_number")
    fun nukeLocalUsers()

}
