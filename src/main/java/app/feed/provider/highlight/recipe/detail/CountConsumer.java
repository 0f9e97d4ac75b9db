/*
 * Takes an integer count from an RxJava chain and posts it as a RecipeCountEvent on the event bus
 * returned by DalsaRenApi.Companion.get().
 */
package app.feed.provider.highlight.recipe.detail;

import app.feed.provider.api.event.DalsaRenApi;
import app.feed.provider.api.event.RecipeCountEvent;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CountConsumer<T>
        implements Consumer<Integer>
{
    public static final CountConsumer
            INSTANCE = new CountConsumer();

    @Override
    public final void accept(Integer count)
    {
        DalsaRenApi api = DalsaRenApi.Companion.get();
        // The api is fetched before this check, so a null count throws only after get() has run,
        // and then no event is posted.
        Intrinsics.checkNotNullParameter(count, "count");
        api.postEvent(new RecipeCountEvent(
                262147, count));
    }
}
