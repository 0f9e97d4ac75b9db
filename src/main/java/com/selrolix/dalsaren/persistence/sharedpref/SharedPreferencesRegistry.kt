/*
 * Reads and writes single keys in the "user" SharedPreferences file, opening it through the given
 * Context on every call. The play-count and full-screen setters use commit, which writes
 * synchronously. The string setters use apply, which queues the disk write. Getters fall back to
 * defaults when a key is missing: null for the id strings, 0 for the play count, an empty string
 * for the notification date, and true for both flags.
 */
package com.selrolix.dalsaren.persistence.sharedpref

import android.content.Context
import android.content.SharedPreferences
import com.selrolix.dalsaren.util.escapeNonPrintable

/**
 * Access class to the "user" SharedPreferences.
 */
object SharedPreferencesRegistry {

    fun setVideoPlayCount(context: Context, count: Int) {
        val editor = getUserPreferences(context).edit()
        editor.putInt("videoPlayCount", count)
        editor.commit()
    }

    fun setVideoFullScreen(context: Context, isFullScreen: Boolean) {
        val editor = getUserPreferences(context).edit()
        editor.putBoolean("isVideoFullScreen", isFullScreen)
        editor.commit()
    }

    fun setUid(context: Context, uid: String) {
        val editor = getUserPreferences(context).edit()
        editor.putString("uid", uid)
        editor.apply()
    }


    fun setLcUuid(context: Context, lcUuid: String) {
        val editor = getUserPreferences(context).edit()
        editor.putString("LC_UUID", lcUuid)
        editor.apply()
    }


    fun setSk(context: Context, sk: String) {
        val editor = getUserPreferences(context).edit()
        editor.putString("sk", sk)
        editor.apply()
    }

    fun setNotificationLatestDate(context: Context, date: String) {
        val editor = getUserPreferences(context).edit()
        editor.putString("notificationLatestDate", date)
        editor.apply()
    }


    fun setFollowingNoteLatestDate(context: Context, date: String) {
        val editor = getUserPreferences(context).edit()
        editor.putString("followingNoteLatestDate", date)
        editor.apply()
    }

    fun setDeviceId(context: Context, deviceId: String) {
        val editor = getUserPreferences(context).edit()
        // The id is stored after escapeNonPrintable, so getDeviceId returns the escaped form
        // rather than the raw input.
        editor.putString("deviceId", deviceId.escapeNonPrintable())
        editor.apply()
    }

    fun getVideoPlayCount(context: Context): Int {
        return getUserPreferences(context).getInt("videoPlayCount", 0)
    }

    fun getUserPreferences(context: Context): SharedPreferences {
        // MODE_PRIVATE limits the file to this app. Android hands back the same cached instance
        // for the same name, so reopening it on every call does not reread the file.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE)
    }

    fun getUid(context: Context): String? {
        return getUserPreferences(context).getString("uid", null)
    }

    fun getLcUuid(context: Context): String? {
        return getUserPreferences(context).getString("LC_UUID", null)
    }

    fun getSk(context: Context): String? {
        return getUserPreferences(context).getString("sk", null)
    }

    fun getNotificationLatestDate(context: Context): String {
        // The default is "" and the setter only takes a non-null String, so a missing key yields
        // "" and the !! holds.
        return getUserPreferences(context).getString("notificationLatestDate", "")!!
    }

    fun isFirstIntoApp(context: Context): Boolean {
        // A missing key means true, so a fresh install reports its first entry into the app.
        return getUserPreferences(context).getBoolean("isFirstIntoApp", true)
    }

    fun getDeviceId(context: Context): String? {
        return getUserPreferences(context).getString("deviceId", null)
    }

    /**
     * 是否在WiFi下自动播放视频
     */
    fun isAutoplayInWifi(context: Context): Boolean {
        return getUserPreferences(context).getBoolean("AutoplayInWifi", true)
    }
}
