/*
 * Logs the string form of each received error at debug level through the recipe detail view
 * model's shared logger.
 */
package app.media.pipeline;

public final class LogErrorConsumer<T>
        implements io.reactivex.functions.Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer<>();

    @Override
    public final void accept(Throwable e) {
        RecipeDetailViewModel.logger.debug(e.toString());
    }
}
