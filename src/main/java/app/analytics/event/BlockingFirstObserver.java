/*
 * Captures the first item an Observable emits, disposes the subscription and calls countDown; an
 * error is logged at debug level and likewise disposes and counts down without storing a value.
 */
package app.analytics.event;

import io.reactivex.disposables.Disposable;

public final class BlockingFirstObserver<T> extends ChildAvailableListener<T> {
    @Override
    public void onNext(T value) {
        if (getValue() == null) {
            setValue(value);
            Disposable mDisposable = getDisposable();
            if (mDisposable != null) mDisposable.dispose();
            countDown();
        }
    }

    @Override
    public void onError(Throwable t) {
        BlockingUtils.getLogger().debug(t.toString());
        Disposable mDisposable = getDisposable();
        if (mDisposable != null) mDisposable.dispose();
        countDown();
    }
}
