/*
 * Keeps two settings, mute and collectDirCount, in the recipe key-value store behind an in-memory
 * cache. Each getter loads its key once on first read. Each setter writes to the store only when
 * the new value differs from the cached one.
 */
package com.selrolix.dalsaren.persistence.sharedpref

import com.lwjlol.ormkv.OrmKvHandler

object RecipeRegistry {
    val instance: RecipeRegistry
        get() = this

    private val kvHandler: OrmKvHandler = LcSp.recipeStore

    private var cachedMute: Boolean? = null
    private var cachedCollectDirCount: Int? = null

    var mute: Boolean
        get() {
            if (cachedMute == null) {
                cachedMute = kvHandler.get("mute", false)
            }
            return cachedMute!!
        }
        set(value) {
            // A null cache never equals the value, so the first set always writes, even if the
            // store already holds that value.
            if (value == cachedMute) return
            cachedMute = value
            kvHandler.put("mute", value)
        }


    var collectDirCount: Int
        get() {
            if (cachedCollectDirCount == null) {
                cachedCollectDirCount = kvHandler.get("collectDirCount", 0)
            }
            return cachedCollectDirCount!!
        }
        set(count) {
            if (cachedCollectDirCount == null || cachedCollectDirCount != count) {
                cachedCollectDirCount = count
                kvHandler.put("collectDirCount", count)
            }
        }

    fun reset() {
        // Both assignments go through the setters, so a key that is already cached as 0 or false
        // is not written again.
        collectDirCount = 0
        mute = false
    }

    override fun toString(): String {
        return "|collectDirCount = $collectDirCount\n  |mute = $mute\n  ".trimMargin()
    }
}
