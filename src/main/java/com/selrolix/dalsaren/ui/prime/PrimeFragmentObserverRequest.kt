/*
 * Named KProperty1 forwarding every call to PrimeState::request, typed as Async<*>.
 */
package com.selrolix.dalsaren.ui.prime

import com.airbnb.mvrx.Async
import com.selrolix.dalsaren.ui.prime.state.PrimeState
import kotlin.reflect.KProperty1

internal object PrimeFragmentObserverRequest : KProperty1<PrimeState, Async<*>> by PrimeState::request
