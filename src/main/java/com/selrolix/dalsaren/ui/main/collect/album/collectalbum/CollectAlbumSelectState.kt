/*
 * Holds the loaded albums, a paging cursor, a refresh flag and the load request status; hasCursor
 * is true only when the cursor is non-null and non-empty.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState

data class CollectAlbumSelectState(
    val feeds: List<CollectAlbumModel> = listOf(),
    val cursor: String? = null,
    val isRefresh: Boolean = true,
    val request: Async<List<CollectAlbumModel>> = Uninitialized,
) : LcState() {
    val hasCursor get() = !cursor.isNullOrEmpty()
}
