/*
 * Singleton consumer of Throwable values whose accept method does nothing, so each error is
 * ignored.
 */
package app.feed.provider.highlight;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer<T> implements Consumer<Throwable> {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    @Override
    public final void accept(Throwable th) {
    }
}
