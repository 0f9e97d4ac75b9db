/*
 * Wraps an Observable or Flowable in an AutoDispose proxy, so a subscription made through the
 * returned proxy is disposed when the given scope ends.
 */
package com.selrolix.dalsaren.common.util

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import io.reactivex.Observable

fun <T> Observable<T>.autoDispose(scope: ScopeProvider): ObservableSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(scope))
}

fun <T> Flowable<T>.autoDispose(scope: ScopeProvider): FlowableSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(scope))
}
