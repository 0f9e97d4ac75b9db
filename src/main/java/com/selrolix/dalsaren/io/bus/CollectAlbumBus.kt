/*
 * Bus messages about changes to collected albums. Every subtype posts under the same default key,
 * so a receiver tells add, remove and update apart by subtype.
 */
package com.selrolix.dalsaren.io.bus

import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumModel
import unnamed.BusMessage

sealed class CollectAlbumBus(key: String = "KEY_RECIPE_COLLECT_UPDATE_ALBUM") : BusMessage(key) {

    data class Add(
        val model: CollectAlbumModel? = null
    ) : CollectAlbumBus()

    /**
     * Remove carries ids rather than models, and its list defaults to empty.
     */
    data class Remove(
        val ids: List<String> = emptyList()
    ) : CollectAlbumBus() {
        companion object Companion
    }

    data class Update(
        val model: CollectAlbumModel? = null
    ) : CollectAlbumBus()
}
