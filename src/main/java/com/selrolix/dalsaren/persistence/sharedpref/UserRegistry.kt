/*
 * Caches user and device settings in memory on top of SharedPreferencesRegistry, always passing
 * the application context. It also uses userDataBase's user DAO to save, load and delete User
 * records. Each getter fills its cache field on first call. Most setters clear the matching cache
 * so the next read reloads from preferences. The getOrCreate methods for the LC uuid and the
 * device id generate and persist a value when none is stored.
 */
package com.selrolix.dalsaren.persistence.sharedpref

import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.persistence.sqlitedb.userDataBase
import com.selrolix.dalsaren.util.DeviceUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.UUIDTool
import java.text.SimpleDateFormat
import java.util.Locale

object UserRegistry {
    val instance: UserRegistry
        get() = this

    val logger = LCLogger(tag = "UserRegistry")

    /**
     * Every cache field starts as null, meaning "not loaded yet" rather than "no value".
     */
    private var cachedVideoFullScreen: Boolean? = null

    private var cachedVideoPlayCount: Int? = null

    private var cachedFirstIntoApp: Boolean? = null

    private var cachedNotificationLatestDate: String? = null

    private var cachedAutoplayInWifi: Boolean? = null

    private var cachedUid: String? = null

    private var cachedLcUuid: String? = null

    private var cachedSk: String? = null

    private var cachedDeviceId: String? = null

    fun setVideoPlayCount(count: Int) {
        cachedVideoPlayCount = null
        SharedPreferencesRegistry.setVideoPlayCount(LCApp.appContext, count)
    }

    fun setVideoFullScreen(isFullScreen: Boolean) {
        // The early return only applies when the flag equals the cached value; while the cache is
        // null, every call writes.
        if (isFullScreen == cachedVideoFullScreen) return
        cachedVideoFullScreen = null
        SharedPreferencesRegistry.setVideoFullScreen(LCApp.appContext, isFullScreen)
    }

    fun setUid(uid: String) {
        cachedUid = null
        SharedPreferencesRegistry.setUid(LCApp.appContext, uid)
    }

    fun setLcUuid(lcUuid: String) {
        // This cache is set to the new value instead of cleared, so getOrCreateLcUuid returns it
        // without rereading preferences.
        cachedLcUuid = lcUuid
        SharedPreferencesRegistry.setLcUuid(LCApp.appContext, lcUuid)
    }

    fun setNotificationLatestTime(timestamp: String) {
        // This reads the date before the update, so the log shows the old value. It may also fill
        // cachedUid from preferences.
        logger.logDebug(
            "setNotificationLatestTime-- updateTime = $timestamp" +
                    ",notificationLatestDate = ${getNotificationLatestDate()} \n" +
                    " id = ${getOrCreateUid()}"
        )


        setNotificationLatestDate(timestamp)
    }

    fun setNotificationLatestDate(date: String) {
        cachedNotificationLatestDate = null
        SharedPreferencesRegistry.setNotificationLatestDate(LCApp.appContext, date)
    }

    fun setFollowingNoteLatestDate(date: String) {
        SharedPreferencesRegistry.setFollowingNoteLatestDate(LCApp.appContext, date)
    }

    fun setSk(sk: String) {
        cachedSk = null
        SharedPreferencesRegistry.setSk(LCApp.appContext, sk)
    }

    fun saveUser(_user: User?) {
        // A null user is ignored, and any exception from the save is logged and not rethrown.
        if (_user == null) return
        val userDao = userDataBase.userDao()
        try {
            userDao.save(_user.toDbUser())
        } catch (e: Exception) {
            logger.logDebug("saveUser failed: ${e.javaClass.name}: ${e.message}")
        }
    }

    fun isFirstIntoApp(): Boolean {
        if (cachedFirstIntoApp == null) {
            cachedFirstIntoApp = SharedPreferencesRegistry.isFirstIntoApp(LCApp.appContext)
        }
        return cachedFirstIntoApp!!
    }

    fun reset() {
        // This writes empty strings instead of removing keys, so getSk and getOrCreateUid later
        // return "". The LC uuid, device id and notification date are left as they are.
        setSk("")
        setUid("")
        setVideoPlayCount(0)
        setFollowingNoteLatestDate("")
        clearSession()
    }

    fun getVideoPlayCount(): Int {
        if (cachedVideoPlayCount == null) {
            cachedVideoPlayCount = SharedPreferencesRegistry.getVideoPlayCount(LCApp.appContext)
        }
        return cachedVideoPlayCount!!
    }


    /**
     * Example: on the first call with no stored LC_UUID, a random uuid is generated, saved and
     * cached, and later calls return that same string.
     */
    fun getOrCreateLcUuid(): String {
        if (cachedLcUuid == null) {
            var lcUuid = SharedPreferencesRegistry.getLcUuid(LCApp.appContext)
            if (lcUuid == null) {
                lcUuid = UUIDTool.randomUuid()
                SharedPreferencesRegistry.setLcUuid(LCApp.appContext, lcUuid)
            }
            cachedLcUuid = lcUuid
        }
        return cachedLcUuid!!
    }

    fun getNotificationLatestDate(): String {
        if (cachedNotificationLatestDate == null) {
            cachedNotificationLatestDate = SharedPreferencesRegistry.getNotificationLatestDate(LCApp.appContext)
        }
        return cachedNotificationLatestDate!!
    }

    fun getOrCreateUid(): String {
        if (cachedUid == null) {
            // A missing uid becomes "" and is cached, so this never creates an id. It reloads only
            // after setUid clears the cache.
            cachedUid = SharedPreferencesRegistry.getUid(LCApp.appContext) ?: ""
        }
        return cachedUid!!
    }

    fun getSk(): String {
        if (cachedSk == null) {
            cachedSk = SharedPreferencesRegistry.getSk(LCApp.appContext) ?: ""
        }
        return cachedSk!!
    }

    fun getOrCreateDeviceId(): String {
        if (cachedDeviceId == null) {
            // The cache keeps the raw DeviceUtils value, while preferences hold its
            // escapeNonPrintable form, which is what a later process loads.
            cachedDeviceId = SharedPreferencesRegistry.getDeviceId(LCApp.appContext)
            if (cachedDeviceId == null) {
                cachedDeviceId = DeviceUtils.getDeviceId()
                SharedPreferencesRegistry.setDeviceId(LCApp.appContext, cachedDeviceId!!)
            }
        }
        return cachedDeviceId!!
    }

    fun getCurrentUser(): User? {
        return try {
            // Any exception, from the uid lookup or the DAO, gives null, the same result as no
            // matching user.
            val uid = getOrCreateUid()
            userDataBase.userDao().load(uid)?.toUser()
        } catch (e: Exception) {
            null
        }
    }

    /*是否在WiFi下自动播放视频*/
    fun isAutoplayInWifi(): Boolean {
        if (cachedAutoplayInWifi == null) {
            cachedAutoplayInWifi = SharedPreferencesRegistry.isAutoplayInWifi(LCApp.appContext)
        }
        return cachedAutoplayInWifi!!
    }

    fun clearSession() {
        userDataBase.userDao().nukeLocalUsers()
    }

    private val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
}
