/*
 * Keeps badge counts by type in the user database through a DAO, and shares one process-wide
 * manager. Every method except queryBadgeCountSingle is synchronized on the instance, and the
 * single-type query only calls the synchronized range query. Most DAO failures are caught, so
 * callers get 0 or no change. Load-and-update in decreaseBadgeNumber is not wrapped, so its
 * exceptions reach the caller.
 */
package com.selrolix.dalsaren.common.badgenumber

import android.annotation.SuppressLint
import com.selrolix.dalsaren.model.user.BadgeNumberDao
import com.selrolix.dalsaren.persistence.sqlitedb.getUserDataBase
import com.selrolix.dalsaren.util.LCLogger
import java.util.LinkedList

class BadgeNumberTreeManager {
    private val list = LinkedList<BadgeNumber>()
    /**
     * Calls getUserDataBase on every access, not once.
     */
    val dao: BadgeNumberDao
        get() = getUserDataBase().badgeNumberDao()

    companion object {
        val instance: BadgeNumberTreeManager
            @JvmName("instanceValue") get() = getInstance()

        fun getInstance() = Loader.manager
        private val logger = LCLogger(tag = "BadgeNumberTreeManager")
    }

    @Synchronized
    @SuppressLint("CheckResult")
    fun saveBadgeNumber(bn: BadgeNumber) {
        try {
            dao.save(bn)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Synchronized
    fun queryBadgeCountByType(type: Int): Int {
        // Each category counts the badges whose type lies in a fixed range
        return when (type) {
            1 -> {
                queryBadgeCount(65537, 65537, 1)
            }

            2 -> {
                queryBadgeCount(131073, 131075, 1)
            }

            4 -> {
                queryBadgeCount(262145, 262151, 1)
            }

            5 -> {
                queryBadgeCount(327681, 327683, 1)
            }

            else -> 0
        }
    }

    @Synchronized
    fun queryBadgeCount(typeMin: Int, typeMax: Int, status: Int) = try {
        dao.getBadgeCount(typeMin, typeMax, status)
    } catch (ignore: Exception) {
        0
    }.also { logger.logInfo("typeMin = $typeMin, typeMax = $typeMax, badgeCount = $it") }

    /**
     * Uses the same bound at both ends, so only this exact type is counted.
     */
    fun queryBadgeCountSingle(type: Int, status: Int = 1) = queryBadgeCount(type, type, status)

    /**
     * 减少num
     */
    @Synchronized
    fun decreaseBadgeNumber(bn: BadgeNumber) {
        // If no record is stored under bn.number, nothing is written. Otherwise the count is
        // lowered and clamped at zero, for example stored 3 minus 5 saves 0.
        dao.load(bn.number)?.also {
            it.count -= bn.count
            if (it.count <= 0) {
                it.count = 0
            }
        }?.let { dao.update(it) }
    }

    @Synchronized
    @SuppressLint("CheckResult")
    fun deleteByType(type: Int) {
        try {
            dao.deleteByType(type)
        } catch (ignore: Exception) {

        }
    }

    /**
     * 增加num
     */
    @Synchronized
    fun increaseBadgeNumber(bn: BadgeNumber) {
        // Adds the stored count into the argument itself before saving it. For example, stored 2
        // plus bn.count 3 saves 5, and the caller's bn now holds 5.
        dao.load(bn.number)?.also {
            bn.count += it.count
        }
        try {
            dao.save(bn)
        } catch (e: Exception) {

        }

    }

    /**
     * The manager is created on first access to Loader, and instance and getInstance both return
     * it.
     */
    object Loader {
        val manager = BadgeNumberTreeManager()
    }
}
