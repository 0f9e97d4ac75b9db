/*
 * Captures page, keyword, category and source for a recipe search and, each time it is subscribed,
 * enqueues a searchRecipes call through the store's queryFactory, with RecipeSearchCallback
 * turning the reply into emitter events.
 */
package app.comment.source;

import api.EmptyResult;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RecipeSearchObservable<T> implements ObservableOnSubscribe<EmptyResult> {

    @Override
    public final void subscribe(ObservableEmitter<EmptyResult> emitter) {
        PushRecordStore.queryFactory(this.this$0).searchRecipes(this.page, this.keyword, this.category, this.source).enqueue(new RecipeSearchCallback(this, emitter));
    }

    public final PushRecordStore this$0;

    public RecipeSearchObservable(PushRecordStore store, int page, String keyword, String category, String source) {
        this.this$0 = store;
        this.page = page;
        this.keyword = keyword;
        this.category = category;
        this.source = source;
    }
    /**
     * Forwarded unchanged as the first searchRecipes argument; no range check happens here, so 0
     * or a negative page goes into the request as given.
     */
    public final int page;
    public final String keyword;
    public final String category;
    public final String source;

}
