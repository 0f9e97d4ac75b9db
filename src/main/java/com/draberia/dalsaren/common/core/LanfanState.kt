/*
 * A common abstract base for the MvRx state classes here.
 */
package com.draberia.dalsaren.common.core

import com.airbnb.mvrx.MvRxState

abstract class LanfanState : MvRxState
