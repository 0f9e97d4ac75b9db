/*
 * A stateless singleton Rx error consumer whose accept does nothing, so each Throwable passed to
 * it is dropped.
 */
package com.app.base.home.ui.callback;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer<T> implements Consumer<Throwable> {

    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    @Override
    public final void accept(Throwable t) {
        // errors are deliberately ignored
    }
}
