/*
 * Wraps a Runnable so that any RuntimeException it throws is caught and dropped instead of
 * reaching the thread running it.
 */
package com.didiglobal.booster.android.bugfix;

public class CaughtRunnable implements Runnable {

    public final Runnable delegate;

    public CaughtRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        }catch (RuntimeException e){
            // swallowed on purpose
        }
    }
}
