/*
 * Gives RxJava a shared success handler that ignores every integer, for subscriptions run only for
 * their side effects.
 */
package app.flow.event;

import io.reactivex.functions.Consumer;

public final class NoOpIntegerConsumer<T> implements Consumer<Integer> {
    public static final NoOpIntegerConsumer INSTANCE;
    static {
        INSTANCE = new NoOpIntegerConsumer();
    }

    public NoOpIntegerConsumer() {}

    @Override
    public void accept(final Integer n) {
    }
}
