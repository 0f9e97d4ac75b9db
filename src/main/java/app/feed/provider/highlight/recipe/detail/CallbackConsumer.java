/*
 * Error handler for RxJava chains: it logs the throwable's text at debug level through
 * RecipeItem's logger and does nothing else.
 */
package app.feed.provider.highlight.recipe.detail;

import io.reactivex.functions.Consumer;

public final class CallbackConsumer<T>
        implements Consumer<Throwable>
{
    public static final CallbackConsumer
            INSTANCE = new CallbackConsumer();

    @Override
    public final void accept(Throwable e)
    {
        RecipeItem.logger.debug(e.toString());
    }
}
