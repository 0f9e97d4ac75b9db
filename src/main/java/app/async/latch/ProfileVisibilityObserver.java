package app.async.latch;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for a fixed number of successful results before marking the forwarder as loaded
 * and notifying its callback; any failure is passed on at once.
 */
public class ProfileVisibilityObserver implements ProfileUserDetailObserver {

    public final BitmapForwarder forwarder;
    public final CountDownLatch latch;
    public final int remaining;

    /**
     * Creates an observer that waits for the given number of results.
     *
     * @param forwarder the forwarder to mark as loaded and notify
     * @param observed  the number of results to wait for
     */
    public ProfileVisibilityObserver(BitmapForwarder forwarder, int observed) {
        this.forwarder = forwarder;
        this.remaining = observed;
        // A negative count makes this constructor throw IllegalArgumentException.
        this.latch = new CountDownLatch(remaining);
    }

    @Override
    public void onSuccess(Object o) {
        latch.countDown();
        // The count stops at zero, so every success after the awaited number sets loaded and
        // notifies the callback again.
        if (latch.getCount() == 0) {
            BitmapForwarder.getLoaded(forwarder).set(true);
            BitmapForwarder.getCallback(forwarder).onSuccess(forwarder);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Failures leave the count unchanged.
        BitmapForwarder.getCallback(forwarder).onFailure(e);
    }
}
