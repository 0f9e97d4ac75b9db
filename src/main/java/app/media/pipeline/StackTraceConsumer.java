/*
 * Prints the full stack trace of each received throwable to standard error, then returns.
 */
package app.media.pipeline;

public final class StackTraceConsumer<T>
        implements io.reactivex.functions.Consumer<Throwable> {
    public static final StackTraceConsumer INSTANCE = new StackTraceConsumer<>();

    @Override
    public final void accept(Throwable e) {
        e.printStackTrace();
    }
}
