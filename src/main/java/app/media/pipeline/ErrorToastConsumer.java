/*
 * Accepts an empty result and discards it without taking any further action.
 */
package app.media.pipeline;

public final class ErrorToastConsumer<T>
        implements io.reactivex.functions.Consumer<results.EmptyResult> {
    public static final ErrorToastConsumer INSTANCE = new ErrorToastConsumer<>();

    @Override
    public final void accept(results.EmptyResult emptyResult) {
        // 结果直接消费掉
    }
}
