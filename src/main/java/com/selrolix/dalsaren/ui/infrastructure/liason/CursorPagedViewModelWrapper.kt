/*
 * Exposes a CursorPagedViewModel through TypicalCursorPagedViewModel by pure delegation. fire and
 * reset are forwarded directly, and each property getter reads the wrapped model's LiveData on
 * every access, so observers attach to the same instances the model updates.
 */
package com.selrolix.dalsaren.ui.infrastructure.liason

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged.CursorPagedViewModel

class CursorPagedViewModelWrapper<T>(private val cursorPagedViewModel: CursorPagedViewModel<T>) : TypicalCursorPagedViewModel<T> {

    override fun fire() {
        cursorPagedViewModel.fire()
    }

    /**
     * The error message stream is the model's localized exception text rather than a separately
     * built string.
     */
    override val liveErrorMessage: LiveData<String>
        get() = cursorPagedViewModel.liveExceptionLocalized

    override val liveException: LiveData<Throwable>
        get() = cursorPagedViewModel.liveException

    override fun reset() {
        cursorPagedViewModel.reset()
    }

    override val liveListData: MutableLiveData<List<T>>
        get() = cursorPagedViewModel.liveListData

    override val liveLoadStatus: MutableLiveData<Int>
        get() = cursorPagedViewModel.liveLoadStatus
}
