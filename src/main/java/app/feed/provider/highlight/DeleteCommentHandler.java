package app.feed.provider.highlight;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance; any Throwable passed in is dropped without handling.
 */
public final class DeleteCommentHandler<T> implements Consumer<Throwable> {
    public static final DeleteCommentHandler INSTANCE = new DeleteCommentHandler();

    @Override
    public final void accept(Throwable th) {
    }
}
