/*
 * Saves a floating view's X/Y position in a private SharedPreferences file. update raises a
 * counter on each save, and hasConfig reads that counter to tell whether a position was ever
 * stored.
 */
package com.selrolix.dalsaren.util

import android.content.Context
import android.content.SharedPreferences
import com.pelvetix.floatingx.listener.IFxConfigStorage

class FxConfigStorageToSpImpl(ctx: Context) : IFxConfigStorage {

    private val prefs: SharedPreferences? = ctx.getSharedPreferences("floating_x_direction", Context.MODE_PRIVATE)

    override fun hasConfig(): Boolean {
        // 用版本号表示是否已保存过
        val code = prefs?.getInt("fx_save_version_code", 0)
        // A missing prefs file and a zero counter both mean nothing was saved; getX and getY then
        // return 0F.
        return (code ?: 0) > 0
    }

    override fun getX(): Float {
        return prefs?.getFloat("saveX", 0F) ?: 0F
    }

    override fun getY(): Float {
        return prefs?.getFloat("saveY", 0F) ?: 0F
    }

    override fun update(x: Float, y: Float) {
        // 内部维护版本号
        val nextVersion = (prefs?.getInt("fx_save_version_code", 0) ?: 0) + 1
        editor?.putFloat("saveX", x)
            ?.putFloat("saveY", y)
            ?.putInt("fx_save_version_code", nextVersion)
            ?.commit()
    }

    /**
     * Declared after prefs, so prefs is already set when this runs. One editor is shared by every
     * update, and commit writes synchronously.
     */
    private val editor: SharedPreferences.Editor? = prefs?.edit()

    companion object
}
