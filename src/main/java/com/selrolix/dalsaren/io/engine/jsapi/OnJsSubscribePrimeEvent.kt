/*
 * Event wrapping one PrimeGoods value, kept from shrinking for reflection-based parsing.
 */
package com.selrolix.dalsaren.io.engine.jsapi

import androidx.annotation.Keep
import com.selrolix.dalsaren.ui.prime.PrimeGoods

@Keep
data class OnJsSubscribePrimeEvent(
    val goods: PrimeGoods,
)
