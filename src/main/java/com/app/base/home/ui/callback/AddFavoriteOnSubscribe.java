/*
 * Inserts a favorite-recipe record stamped with the current time when the Observable is
 * subscribed, then emits one value of 1 and completes.
 */
package com.app.base.home.ui.callback;

import app.flow.event.AppComponent;
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AddFavoriteOnSubscribe<T> implements ObservableOnSubscribe<Integer> {

    public final String recipeId;

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) {
        AppComponent.get().favoriteRecipeDao()
                .addRecord(new FavoriteRecipe(recipeId, System.currentTimeMillis()));
        // These are reached only after addRecord returns; if it throws, Observable.create delivers
        // onError instead of the value.
        emitter.onNext(1);
        emitter.onComplete();
    }

    public AddFavoriteOnSubscribe(String recipeId) {
        this.recipeId = recipeId;
    }
}
