/*
 * Accepts an empty result and ignores it, for subscribers that need no follow-up on success.
 */
package app.media.pipeline;

public final class BooleanIgnoringAction<T>
        implements io.reactivex.functions.Consumer<results.EmptyResult> {
    public static final BooleanIgnoringAction INSTANCE = new BooleanIgnoringAction<>();

    @Override
    public final void accept(results.EmptyResult emptyResult) {
        // 忽略结果
    }
}
