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
         * A single shared instance, so setting state on what loading() returns changes it for
         * every caller.
         */
        private val loading = PageState(PageData.Loading)
        fun <T> success(t: T) = PageState(PageData.Success(t))
        fun loading() = loading
        fun error(throwable: Throwable, value: ExceptionMessage) =
            PageState(PageData.Error(throwable, value))
    }

}
