/*
 * Consumer that ignores the received Integer and runs the Function0 given at construction each
 * time a value arrives.
 */
package app.core.recipe.ui.followers.cards;

public final class OnErrorCallbackConsumer<T> implements io.reactivex.functions.Consumer<Integer> {
    public final kotlin.jvm.functions.Function0 onError;

    @Override
    public final void accept(Integer it) {
        onError.invoke();
    }

    public OnErrorCallbackConsumer(kotlin.jvm.functions.Function0 onError) {
        this.onError = onError;
    }
}
