/*
 * Shared stateless Consumer that accepts a Boolean and discards it, for callers that need a
 * consumer but no reaction.
 */
package app.core.recipe.ui.followers.cards;

public final class BooleanNoOpConsumer<T> implements io.reactivex.functions.Consumer<Boolean> {
    public static final app.core.recipe.ui.followers.cards.BooleanNoOpConsumer INSTANCE = new app.core.recipe.ui.followers.cards.BooleanNoOpConsumer();

    @Override
    public final void accept(Boolean b) {
    }
}
