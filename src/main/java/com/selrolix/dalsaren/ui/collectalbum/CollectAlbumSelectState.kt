/*
 * Screen state for album selection: the loaded albums, a paging cursor, a refresh flag and the
 * Async status of the last request.
 */
package com.selrolix.dalsaren.ui.collectalbum

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState

data class CollectAlbumSelectState(
    val feeds: List<CollectAlbumModel> = emptyList(),
    val cursor: String? = null,
    val isRefresh: Boolean = true,
    val request: Async<List<CollectAlbumModel>> = Uninitialized
) : LanfanState(){

    /**
     * True only for a non-null, non-empty cursor.
     */
    val hasNext get() = !cursor.isNullOrEmpty()
}
