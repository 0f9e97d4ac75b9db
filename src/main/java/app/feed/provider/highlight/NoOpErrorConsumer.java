/*
 * Singleton Throwable consumer whose accept method is empty, so it takes no action on errors.
 */
package app.feed.provider.highlight;

import io.reactivex.functions.Consumer;

public final class NoOpErrorConsumer<T> implements Consumer<Throwable> {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    @Override
    public final void accept(Throwable th) {
    }
}
