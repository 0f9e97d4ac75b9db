package app.feed.provider.highlight;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance; any Throwable passed in is dropped without handling.
 */
public final class ClearHistoryLambda<T> implements Consumer<Throwable> {
    public static final ClearHistoryLambda INSTANCE = new ClearHistoryLambda();

    @Override
    public final void accept(Throwable th) {
    }
}
