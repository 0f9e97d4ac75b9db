/*
 * Builds the recipe-detail request for one keyword when subscribed, always passing "recipe_search"
 * as the second argument, and lets CallbackObserver feed the result into the emitter; each
 * subscription enqueues its own call.
 */
package app.comment.source;

import api.EmptyResult;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RecipeDetailObservable<T> implements ObservableOnSubscribe<EmptyResult> {

    @Override
    public final void subscribe(ObservableEmitter<EmptyResult> emitter) {
        PushRecordStore.queryFactory(this.this$0).recipeDetail(this.keyword, "recipe_search").enqueue(new CallbackObserver(this, emitter));
    }

    public final PushRecordStore this$0;

    public RecipeDetailObservable(PushRecordStore store, String keyword) {
        this.this$0 = store;
        this.keyword = keyword;
    }
    public final String keyword;

}
