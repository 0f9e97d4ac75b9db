/*
 * Runs when a load is subscribed: notifies the owning PagedViewModel that loading started and sets
 * the loading status, ignoring the Disposable itself.
 */
package com.app.base.paging;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class LoadingStartedConsumer<T>
implements Consumer<Disposable> {

    @Override
    public final void accept(Disposable it) {
        owner.notifyLoadingStarted();
        // 2: loading
        owner.getLiveLoadStatus().updateValue(2);
    }

    public LoadingStartedConsumer(PagedViewModel<T> owner) {
        this.owner = owner;
    }

    public final PagedViewModel<T> owner;
}
