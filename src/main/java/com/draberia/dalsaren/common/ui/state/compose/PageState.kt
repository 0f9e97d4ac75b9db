package com.draberia.dalsaren.common.ui.state.compose

import androidx.compose.runtime.mutableStateOf
import com.draberia.dalsaren.common.net.error.ExceptionMessage

class PageState(initialState: PageData) {

    /**
     * Compose snapshot state, so composition reading state is redrawn when it changes.
     */
    private val stateHolder = mutableStateOf(initialState)
    var state: PageData
        get() = stateHolder.value
        set(value){
        stateHolder.value = value
    }

    companion object {
        /**
         * A single shared instance; loading() returns a new instance, so setting state on it
         * changes only that caller's state.
         */
        private val loading = PageState(PageData.Loading)
        fun <T> success(t: T) = PageState(PageData.Success(t))
        fun loading() = PageState(PageData.Loading)
        fun error(throwable: Throwable, value: ExceptionMessage) =
            PageState(PageData.Error(throwable, value))
    }

}
