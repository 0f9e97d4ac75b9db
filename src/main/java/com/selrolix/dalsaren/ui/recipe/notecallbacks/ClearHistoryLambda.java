/*
 * Consumer for Unit events that runs the request's action each time an event arrives. The event
 * value itself is not used.
 */
package com.selrolix.dalsaren.ui.recipe.notecallbacks;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class ClearHistoryLambda<T> implements Consumer<Unit> {
    public final CollectRequest request;

    @Override
    public final void accept(Unit unit) {
        request.getAction().invoke();
    }

    public ClearHistoryLambda(CollectRequest request) {
        this.request = request;
    }
}
