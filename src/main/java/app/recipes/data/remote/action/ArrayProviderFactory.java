/*
 * Sends a fetchRecipe request for the stored key each time an Observable created from this is
 * subscribed. The emitter goes to an ActionButtonFactory callback that reports the result.
 */
package app.recipes.data.remote.action;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayProviderFactory implements ObservableOnSubscribe<Integer> {
    public final RecipeApi owner;
    public final String key;

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        // Rejects a null emitter before any request is made.
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        RecipeApi.getService(this.owner).fetchRecipe(this.key).enqueue(new ActionButtonFactory(this, emitter));
    }

    public ArrayProviderFactory(RecipeApi owner, String key) {
        this.owner = owner;
        this.key = key;
    }
}
