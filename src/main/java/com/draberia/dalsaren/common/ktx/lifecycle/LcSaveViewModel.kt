/*
 * Gives view models typed get, set and LiveData access to a SavedStateHandle, available only when
 * built through the constructor that takes one.
 */
package com.draberia.dalsaren.common.ktx.lifecycle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

open class LcSaveViewModel() : ViewModel() {

    private var _savedStateHandle: SavedStateHandle? = null

    constructor(state: SavedStateHandle) : this() {
        this._savedStateHandle = state
    }

    /**
     * Throws if the no-argument constructor was used, because the handle then stays null.
     */
    val handle get() = _savedStateHandle!!

    fun <T> getSave(key: String): T? = handle[key]

    fun <T> getSaveLiveData(key: String): MutableLiveData<T> = handle.getLiveData(key)

    fun <T> setSave(key: String, t: T) {
        handle[key] = t
    }
}
