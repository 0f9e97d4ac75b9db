/*
 * Keeps badge counts per type in BadgeNumberDao, reached through one lazily created instance.
 * Counts are read by key range, or adjusted by loading the stored row for a type and writing a new
 * total. Most methods call the DAO directly on the calling thread. saveInBackground hands the save
 * to the Wwwwwwwwwwwwwwwwwwwwwwwwww_2 chain along with AppSchedulers.background().
 */
package app.badge.manager

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww_2
import android.annotation.SuppressLint
import app.badge.base.data.db.DatabaseManager
import app.badge.base.util.AppSchedulers
import app.badge.base.util.Logger
import com.selrolix.dalsaren.model.user.BadgeNumberDao
import java.util.LinkedList

class BadgeNumberTreeManager private constructor() {

    private val pending = LinkedList<Any>()

    /**
     * Fetches the DAO from DatabaseManager on every call instead of caching it.
     */
    fun dao(): BadgeNumberDao = DatabaseManager.getInstance().getBadgeNumberDao()

    @SuppressLint("CheckResult")
    fun deleteByType(type: Int) {
        dao().deleteByType(type)
    }

    /**
     * Passes both bounds and the minimum count straight to the DAO and logs the result before
     * returning it.
     */
    fun queryBadgeCount(top: Int, bottom: Int, minCount: Int): Int {
        val result = dao().getBadgeCount(top, bottom, minCount)
        logger.debug("badgeCount = $result")
        return result
    }

    @SuppressLint("CheckResult")
    fun saveInBackground(badgeNumber: BadgeNumber) {
        // dao().save runs inside the lambda given to this chain, not on the calling thread.
        Wwwwwwwwwwwwwwwwwwwwwwwwww_2.OO000000(dao())
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(AppSchedulers.background())
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
                    dao().save(badgeNumber)
                }
    }

    fun decreaseCount(badgeNumber: BadgeNumber) {
        dao().let { badgeNumberDao ->
            badgeNumberDao.load(badgeNumber.type)?.let {
                it.count = it.count - badgeNumber.count
                badgeNumberDao.update(it)
            }
        }
    }

    fun increaseCount(badgeNumber: BadgeNumber) {
        dao().let { badgeNumberDao ->
            badgeNumberDao.load(badgeNumber.type)?.let {
                badgeNumber.count = it.count + badgeNumber.count
            }
            badgeNumberDao.save(badgeNumber)
        }
    }

    fun countForType(type: Int): Int {
       // Types 2 to 4 read the badge count of a fixed key range; the others count as 0.
       return when(type){
           // Type 1 returns 0 without touching the database.
           1 -> {
               0
           }
           2 -> {
               queryBadgeCount(131073, 131074, 1)
           }
           3 -> {
               queryBadgeCount(196609, 196609, 1)
           }
           4 -> {
               queryBadgeCount(262145, 262149, 1)
           }
           else -> 0
       }
    }

    companion object {
        fun get() = Holder.instance
        private val logger = Logger(tag = "BadgeNumberTreeManager")
    }

    /**
     * Holder is initialized on the first get() call, so one instance is shared by all callers.
     */
    private object Holder {
        val instance = BadgeNumberTreeManager()
    }
}
