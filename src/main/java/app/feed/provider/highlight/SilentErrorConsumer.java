/*
 * Shared singleton consumer of Throwable values; its empty accept method drops each error without
 * acting.
 */
package app.feed.provider.highlight;

import io.reactivex.functions.Consumer;

public final class SilentErrorConsumer<T> implements Consumer<Throwable> {
    public static final SilentErrorConsumer INSTANCE = new SilentErrorConsumer();

    @Override
    public final void accept(Throwable th) {
    }
}
