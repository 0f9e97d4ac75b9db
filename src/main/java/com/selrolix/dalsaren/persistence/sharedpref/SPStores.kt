/*
 * Hands out private-mode SharedPreferences by file name from the application context. Each name is
 * opened once and then reused from an in-memory map, and the named properties are shortcuts to
 * fixed file names.
 */
package com.selrolix.dalsaren.persistence.sharedpref

import android.content.Context
import android.content.SharedPreferences
import android.util.ArrayMap

import com.selrolix.dalsaren.config.LCApp

object SPStores {

    //name of the user related preferences
    private const val SP_USER = "user"
    private val cache: ArrayMap<String, SharedPreferences> = ArrayMap()
    val userPrefs: SharedPreferences
        get() = getPrefs(SP_USER)

    /**
     * Synchronized so two threads asking for the same name at once cannot both open and store it;
     * later calls return the cached instance.
     */
    @Synchronized
    fun getPrefs(name: String): SharedPreferences {
        if (cache[name] == null) {
            cache[name] = LCApp.appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
        return cache[name]!!
    }

    private const val RECIPE_SP_NAME = "recipe"

    val recipePrefs: SharedPreferences get() = getPrefs(RECIPE_SP_NAME)

    private const val NOTIFICATION_SP_NAME = "dalsaren_notification"

    val notificationPrefs: SharedPreferences get() = getPrefs(NOTIFICATION_SP_NAME)

    private const val CONFIG_SP_NAME = "dalsaren_config"

    val configPrefs: SharedPreferences get() = getPrefs(CONFIG_SP_NAME)

}
