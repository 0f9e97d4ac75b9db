/*
 * An RxJava Throwable consumer that ignores each error it receives, shared through one static
 * INSTANCE.
 */
package app.core.recipe.ui.followers.cards;

public final class NoOpErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final app.core.recipe.ui.followers.cards.NoOpErrorConsumer INSTANCE = new app.core.recipe.ui.followers.cards.NoOpErrorConsumer();

    @Override
    public final void accept(Throwable it) {
    }
}
