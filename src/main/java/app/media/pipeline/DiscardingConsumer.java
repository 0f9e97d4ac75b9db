package app.media.pipeline;

public final class DiscardingConsumer<T>
        implements async.reactive.functions.Consumer<async.reactive.disposables.Disposable> {
    public static final DiscardingConsumer INSTANCE = new DiscardingConsumer<>();

    /**
     * Drops the Disposable, so nothing here can later dispose it.
     */
    @Override
    public final void accept(async.reactive.disposables.Disposable disposable) {
            // 吃掉
    }
}
