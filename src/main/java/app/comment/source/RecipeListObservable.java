/*
 * Holds the keyword, category and source for one recipe-list query and, on each subscription,
 * enqueues listRecipes with "recipe_search" fixed in second position, leaving RecipeListCallback
 * to push the response into the emitter.
 */
package app.comment.source;

import api.EmptyResult;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RecipeListObservable<T> implements ObservableOnSubscribe<EmptyResult> {

    @Override
    public final void subscribe(ObservableEmitter<EmptyResult> emitter) {
        PushRecordStore.queryFactory(this.this$0).listRecipes(this.keyword, "recipe_search", this.category, this.source).enqueue(new RecipeListCallback(this, emitter));
    }

    public final PushRecordStore this$0;

    public RecipeListObservable(PushRecordStore store, String keyword, String category, String source) {
        this.this$0 = store;
        this.keyword = keyword;
        this.category = category;
        this.source = source;
    }
    public final String keyword;
    public final String category;
    public final String source;

}
