package app.feed.provider.highlight;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance; any Throwable passed in is dropped without handling.
 */
public final class CheckListLoadContinuation<T> implements Consumer<Throwable> {
    public static final CheckListLoadContinuation INSTANCE = new CheckListLoadContinuation();

    @Override
    public final void accept(Throwable th) {
    }
}
