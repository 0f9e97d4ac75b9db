/*
 * Swallows any throwable it receives, so an error reaching it is neither logged nor rethrown.
 */
package app.media.pipeline;

public final class IgnoreErrorConsumer<T>
        implements io.reactivex.functions.Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public final void accept(Throwable e) {
        // 忽略错误
    }
}
