package com.draberia.dalsaren.common.core

/**
 * The shared supertype of the screens' MvRx states, the same as [LanfanState].
 */
typealias LcState = LanfanState
