/*
 * Handles a failed page load for a PagedViewModel by recording the error, passing it to the
 * owner's dispatch hook and marking the load as failed.
 */
package com.app.base.paging;

import io.reactivex.functions.Consumer;

public final class ExceptionConsumer<T>
implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable it) {
        if (it != null) {
            owner.getLiveException().updateValue(it);
        }

        owner.internalDispatchException(it);
        // 4: the load failed
        owner.getLiveLoadStatus().updateValue(4);
    }

    public ExceptionConsumer(PagedViewModel<T> owner) {
        this.owner = owner;
    }
    public final PagedViewModel<T> owner;
}
