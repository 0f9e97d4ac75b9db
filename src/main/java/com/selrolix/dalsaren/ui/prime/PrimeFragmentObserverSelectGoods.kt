/*
 * Named KProperty1 forwarding every call to PrimeState::selectGoods, whose nullable value
 * observers must handle.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.ui.prime.model.PrimeGoods
import com.selrolix.dalsaren.ui.prime.state.PrimeState
import kotlin.reflect.KProperty1

internal object PrimeFragmentObserverSelectGoods : KProperty1<PrimeState, PrimeGoods?> by PrimeState::selectGoods
