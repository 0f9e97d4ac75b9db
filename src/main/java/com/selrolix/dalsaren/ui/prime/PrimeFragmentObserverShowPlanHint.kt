/*
 * A named KProperty1 object that forwards every call to PrimeState::isShowPlanHint.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.ui.prime.state.PrimeState
import kotlin.reflect.KProperty1

internal object PrimeFragmentObserverShowPlanHint : KProperty1<PrimeState, Boolean> by PrimeState::isShowPlanHint
