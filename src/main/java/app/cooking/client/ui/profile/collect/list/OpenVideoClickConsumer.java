/*
 * RxJava Consumer that ignores each emitted Unit and calls openVideo on the wrapped action once
 * per emission.
 */
package app.cooking.client.ui.profile.collect.list;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class OpenVideoClickConsumer<T> implements Consumer<Unit> {

    public final OpenVideoAction action;

    @Override
    public final void accept(Unit unit) {
        action.openVideo();
    }

    public OpenVideoClickConsumer(OpenVideoAction action) {
        this.action = action;
    }
}
