/*
 * Issues a deleteRecipe request for the stored key on every subscription. It enqueues that request
 * with an ActionButtonSource callback, which receives this instance and the emitter.
 */
package app.recipes.data.remote.action;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class BannerItemCollectClickListener<T> implements ObservableOnSubscribe<Integer> {
    public final RecipeApi owner;
    public final String key;

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) {
        // A null emitter fails here, so no request is sent.
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        RecipeApi.getService(this.owner).deleteRecipe(this.key).enqueue(new ActionButtonSource(this, emitter));
    }

    public BannerItemCollectClickListener(RecipeApi owner, String key) {
        this.owner = owner;
        this.key = key;
    }
}
