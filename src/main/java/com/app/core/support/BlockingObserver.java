/*
 * Blocks a caller until an asynchronous source finishes, then hands back the stored value or
 * rethrows the stored error, using a latch with a count of one. The source passes in its
 * disposable through the subscription callback, and onComplete counts the latch down. The
 * cancelled flag and the disposable together handle both orders of events: dispose forwards to an
 * already-known disposable, and a disposable that arrives after dispose is disposed at once.
 */
package com.app.core.support;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingObserver<T> extends CountDownLatch implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwww_2<T>, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
    public T value;
    public Throwable error;
    public Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 disposable;
    /**
     * Volatile because dispose and the subscription callback may run on different threads.
     */
    public volatile boolean cancelled;

    public BlockingObserver() {
        super(1);
    }

    public final T getValue() {
        return value;
    }

    public final void setValue(T t) {
        value = t;
    }

    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 getDisposable() {
        return disposable;
    }

    // Waits for completion, then rethrows a stored error or returns the value.
    public final T blockingGet() {
        // A count of zero means completion already happened, so the wait is skipped.
        if (getCount() != 0) {
            try {
                Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.LI();
                await();
            } catch (InterruptedException ex) {
                // An interrupted wait disposes the upstream before the exception is wrapped and
                // thrown.
                dispose();
                throw Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwww(ex);
            }
        }
        // The error is checked before the value, so a stored error wins even if a value was also
        // set.
        Throwable e = error;
        if (e != null) {
            throw Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwww(e);
        }
        return value;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 d) {
        disposable = d;
        // Covers dispose having been called before the source subscribed.
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public void onComplete() {
        countDown();
    }

    @Override
    public void dispose() {
        cancelled = true;
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 d = disposable;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public boolean Kkkkkkkkkkkkkkkkk() {
        return cancelled;
    }
}
