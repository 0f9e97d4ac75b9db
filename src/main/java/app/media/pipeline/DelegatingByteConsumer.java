/*
 * Adapts a Kotlin one-argument function into an RxJava consumer, passing each pair of byte arrays
 * straight to it.
 */
package app.media.pipeline;

public final class DelegatingByteConsumer<T>
        implements io.reactivex.functions.Consumer {
    @Override
    public void accept(Object o) {
        accept((kotlin.Pair) o);
    }

    public final kotlin.jvm.functions.Function1 delegate;

    public final void accept(kotlin.Pair<byte[], byte[]> it) {
        delegate.invoke(it);
    }

    public DelegatingByteConsumer(kotlin.jvm.functions.Function1 delegate) {
        this.delegate = delegate;
    }
}
