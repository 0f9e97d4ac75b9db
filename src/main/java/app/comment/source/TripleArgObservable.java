/*
 * Wraps the API's requestTriple call as an Observable of EmptyResult. Each subscription starts a
 * new request with the three stored arguments, and enqueue makes that request asynchronous.
 * TripleArgCallback is given this instance so it can reach repository, and it delivers the
 * results.
 */
package app.comment.source;

import app.feed.api.RecipeApi.EmptyResult;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TripleArgObservable implements ObservableOnSubscribe<EmptyResult> {
    public final UserRepository repository;
    public final String arg1;
    public final String arg2;
    public final String arg3;

    public TripleArgObservable(UserRepository repository, String arg1, String arg2, String arg3) {
        this.repository = repository;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<EmptyResult> emitter) {
        UserRepository.getApi(this.repository).requestTriple(this.arg1, this.arg2, this.arg3).enqueue(new TripleArgCallback(this, emitter));
    }
}
