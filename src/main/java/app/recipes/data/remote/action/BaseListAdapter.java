/*
 * On each subscription, sends an updateRecipe request for the stored key through the service that
 * RecipeApi.getService returns for the owner. A PairMapper callback reports the outcome to the
 * emitter.
 */
package app.recipes.data.remote.action;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class BaseListAdapter<T> implements ObservableOnSubscribe<Integer> {
    public final RecipeApi owner;
    public final String key;

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        RecipeApi.getService(this.owner).updateRecipe(this.key).enqueue(new PairMapper(this, emitter));
    }

    public BaseListAdapter(RecipeApi owner, String key) {
        this.owner = owner;
        this.key = key;
    }
}
