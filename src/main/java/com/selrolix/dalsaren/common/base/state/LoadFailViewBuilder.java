/*
 * Chainable setters for the load-failure model: a bound listener, a text sequence and a Kotlin
 * no-argument retry callback returning Unit.
 */
package com.selrolix.dalsaren.common.base.state;

import com.airbnb.epoxy.OnModelBoundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface LoadFailViewBuilder {
    LoadFailViewBuilder setBoundListener(OnModelBoundListener<LoadFailView_, LoadFailView.ErrorViewHolder> receiver);

    LoadFailViewBuilder setText3(CharSequence s);

    LoadFailViewBuilder setRetryAction(Function0<Unit> receiver);
}
