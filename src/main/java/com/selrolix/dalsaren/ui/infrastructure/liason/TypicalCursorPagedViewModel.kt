/*
 * Read-only view of a cursor-paged model: fire and reset drive loading, while the LiveData
 * properties report list data, load status and failures.
 */
package com.selrolix.dalsaren.ui.infrastructure.liason

import androidx.lifecycle.LiveData

interface TypicalCursorPagedViewModel<T> {
    fun fire()
    val liveErrorMessage: LiveData<String>
    val liveException: LiveData<Throwable>
    val liveListData: LiveData<List<T>>
    val liveLoadStatus: LiveData<Int>
    fun reset()
}
