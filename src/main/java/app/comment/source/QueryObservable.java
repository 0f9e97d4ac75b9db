/*
 * Turns a category query into an Observable source: each subscription enqueues a new queryCategory
 * call through the store's queryFactory, and QueryResultCallback forwards the asynchronous result
 * to that subscriber's emitter.
 */
package app.comment.source;

import api.EmptyResult;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class QueryObservable<T> implements ObservableOnSubscribe<EmptyResult> {

    @Override
    public final void subscribe(ObservableEmitter<EmptyResult> emitter) {
        PushRecordStore.queryFactory(this.this$0).queryCategory(this.keyword, this.category).enqueue(new QueryResultCallback(this, emitter));
    }

    /**
     * Store passed to PushRecordStore's static helpers; the callback reaches it through this field
     * when it parses errors.
     */
    public final PushRecordStore this$0;

    public QueryObservable(PushRecordStore store, String keyword, String category) {
        this.this$0 = store;
        this.keyword = keyword;
        this.category = category;
    }
    public final String keyword;
    public final String category;

}
