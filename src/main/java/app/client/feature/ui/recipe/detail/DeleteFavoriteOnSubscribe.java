/*
 * Rx source that deletes the current recipe's favorite record from the local database, then emits
 * 1 and completes.
 */
package app.client.feature.ui.recipe.detail;

import com.selrolix.dalsaren.model.recipe.FavoriteRecipe;

import app.client.feature.data.db.RecipeDatabase;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DeleteFavoriteOnSubscribe<T> implements ObservableOnSubscribe<Integer> {
    public final RecipeDetailViewModel parent;

    public DeleteFavoriteOnSubscribe(RecipeDetailViewModel viewModel) {
        this.parent = viewModel;
    }

    @Override
    public final void subscribe(ObservableEmitter<Integer> e) {
        // The record pairs the view model id with the current time. If the DAO call throws, onNext
        // and onComplete are never reached.
        RecipeDatabase.getInstance().favoriteDao().deleteRecord(new FavoriteRecipe(this.parent.getId(), System.currentTimeMillis()));
        e.onNext(1);
        e.onComplete();
    }
}
