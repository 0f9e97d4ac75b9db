/*
 * Shared singleton consumer of Throwable values whose empty accept method ignores every error it
 * gets.
 */
package app.feed.provider.highlight;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Throwable th) {
    }
}
