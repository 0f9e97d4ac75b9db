/*
 * Album change events that share one LiveEventBus key. Observers tell add, update and removal
 * apart by subclass, then read the model or the ids.
 */
package com.selrolix.dalsaren.model.bus

import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumModel

sealed class CollectAlbumBus(key: String = "KEY_RECIPE_COLLECT_UPDATE_ALBUM") :
    ILiveDataBus(key) {

    data class Add(val model: CollectAlbumModel? = null) : CollectAlbumBus()

    data class Update(val model: CollectAlbumModel? = null) : CollectAlbumBus()

    data class Remove(val ids: List<String> = listOf()) : CollectAlbumBus() {
        companion object {
            /**
             * Builds a removal event for one id.
             */
            fun toList(id: String): Remove {
                return Remove(listOf(id))
            }
        }
    }
}
