package app.media.pipeline;

public final class DelegatingByteConsumer<T>
        implements async.reactive.functions.Consumer {
    @Override
    public void accept(Object o) {
        // Raw entry point; anything other than a Pair throws ClassCastException here.
        accept((core.Pair) o);
    }

    public final core.runtime.callbacks.Callback delegate;

    public final void accept(core.Pair<byte[], byte[]> it) {
        delegate.invoke(it);
    }

    public DelegatingByteConsumer(core.runtime.callbacks.Callback delegate) {
        this.delegate = delegate;
    }
}
