/*
 * Holds the selectable album list, its paging cursor and the load's Async status. hasNext is true
 * only when cursor is neither null nor empty.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState

data class CollectAlbumSelectState(
    val feeds: List<CollectAlbumModel> = listOf(),
    val cursor: String? = null,
    val isRefresh: Boolean = true,
    val request: Async<List<CollectAlbumModel>> = Uninitialized
) : LanfanState() {

    val hasNext
        get() = !cursor.isNullOrEmpty()
}
