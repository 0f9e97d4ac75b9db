/*
 * Holds a single string, latestReadId, in the notification store. It is loaded on the first read
 * and, on assignment, written through only when it differs from the cached value.
 */
package com.selrolix.dalsaren.persistence.sharedpref

import com.lwjlol.ormkv.OrmKvHandler

object NotificationRegistry {
    val instance: NotificationRegistry
        get() = this

    private val store: OrmKvHandler = LcSp.notificationStore

    private var cachedLatestReadId: String? = null
    var latestReadId: String
        get() {
            if (null == cachedLatestReadId) {
                cachedLatestReadId = store.get("latestReadId", "") as String
            }
            return cachedLatestReadId!!
        }
        set(value) {
            if (cachedLatestReadId == value) {
                return
            }
            cachedLatestReadId = value
            store.put("latestReadId", value)
        }

    /**
     * Goes through the setter, so clearing an already-loaded empty value writes nothing, while
     * clearing before any read writes "" because the field is still null.
     */
    fun clearLatestReadId() = with(NotificationRegistry) {
        latestReadId = ""
    }

    override fun toString(): String {
        return """
  |latestReadId = $latestReadId
  """.trimMargin()
    }
}
