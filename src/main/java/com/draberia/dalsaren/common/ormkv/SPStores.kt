/*
 * Caches one SharedPreferencesHandler per file name, each opened in private mode from the
 * application context, so every caller asking for the same name shares one handler.
 */
package com.draberia.dalsaren.common.ormkv

import android.content.Context.MODE_PRIVATE
import android.util.ArrayMap
import com.lwjlol.ormkv.sp.SharedPreferencesHandler
import com.draberia.dalsaren.common.BaseApplication

/**
 * 获取不同的 SharedPreferencesHandler
 */
object SPStores {
    val instance: SPStores
        get() = this

    /**
     * 按名字缓存, 避免同一 SharedPreferences 文件加载多遍
     */
    private val handlers = ArrayMap<String, SharedPreferencesHandler>()

    /**
     * Synchronized, so two threads asking for a new name at once still create only one handler.
     */
    @Synchronized
    fun getSharedPreferencesHandler(name: String): SharedPreferencesHandler {
        if (handlers[name] == null) {
            handlers[name] = SharedPreferencesHandler(BaseApplication.context.getSharedPreferences(name, MODE_PRIVATE))
        }
        return handlers[name]!!
    }

}
