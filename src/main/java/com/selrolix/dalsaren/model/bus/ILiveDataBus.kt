/*
 * Posts the event object itself on the LiveEventBus channel named by key.
 */
package com.selrolix.dalsaren.model.bus

import com.jeremyliao.liveeventbus.LiveEventBus

open class ILiveDataBus(val key: String) {
    fun postValue() {
        LiveEventBus.get<Any>(key).post(this)
    }
}
