package app.feed.provider.highlight;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance; any Throwable passed in is dropped without handling.
 */
public final class CollectRequest<T> implements Consumer<Throwable> {
    public static final CollectRequest INSTANCE = new CollectRequest();

    @Override
    public final void accept(Throwable th) {
    }
}
