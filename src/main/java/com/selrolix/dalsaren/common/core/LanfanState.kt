/*
 * Abstract MvRx state base that screen states can extend.
 */
package com.selrolix.dalsaren.common.core

import com.airbnb.mvrx.MvRxState

abstract class LanfanState : MvRxState
