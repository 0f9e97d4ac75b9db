/*
 * Supplies an RxJava source that, on subscription, deletes the favourite record for the stored
 * recipe id from the local database, then emits 1 and completes.
 */
package app.flow.event;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.client.core.db.local.AppDatabase;
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe;

public final class ErrorToastConsumer<T> implements ObservableOnSubscribe<Integer> {
    public final String recipeId;

    public ErrorToastConsumer(String string) {
        recipeId = string;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        // The delete runs on the subscribing thread before anything is emitted, with the current
        // time passed as the record's second value.
        AppDatabase.getInstance().favoriteDao().deleteRecord((new FavoriteRecipe(recipeId, System.currentTimeMillis())));
        emitter.onNext(1);
        emitter.onComplete();
    }
}
