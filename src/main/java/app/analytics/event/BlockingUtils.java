/*
 * Offers a helper that subscribes a BlockingFirstObserver to an Observable and waits on it,
 * turning any RuntimeException raised while waiting into a null result.
 */
package app.analytics.event;

import io.reactivex.Observable;

public final class BlockingUtils {

    public static final Logger logger = new Logger(false, "BlcokingUtils.kt", 1, null);

    public static final <T> T blockingFirstSafely(Observable<T> $this$blockingFirstSafely) {
        ChildAvailableListener observer = new BlockingFirstObserver<>();
        // Subscribing comes before blockingGet so that the observer is attached to the source
        // before the wait begins.
        $this$blockingFirstSafely.subscribe(observer);
        Object value = null;
        try {
            value = observer.blockingGet();
        } catch (RuntimeException e) {
            // a failure yields null
        }

        return (T) value;
    }

    public static final Logger getLogger() {
        return logger;
    }
}
