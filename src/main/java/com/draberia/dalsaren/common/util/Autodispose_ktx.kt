/*
 * Adds two extension functions that route an Observable or Flowable through AutoDispose with the
 * given ScopeProvider, so a subscription made on the returned proxy ends when that scope ends.
 */
package com.draberia.dalsaren.common.util

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import io.reactivex.Observable

fun <T : Any> Observable<T>.autoDisposeObservable(provider: ScopeProvider): ObservableSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(provider))
}

fun <T : Any> Flowable<T>.autoDisposeFlowable(provider: ScopeProvider): FlowableSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(provider))
}
