/*
 * Receives a disposable, as at subscription, and does nothing with it; it is neither stored nor
 * disposed.
 */
package app.media.pipeline;

public final class DiscardingConsumer<T>
        implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    public static final DiscardingConsumer INSTANCE = new DiscardingConsumer<>();

    @Override
    public final void accept(io.reactivex.disposables.Disposable disposable) {
            // 吃掉
    }
}
