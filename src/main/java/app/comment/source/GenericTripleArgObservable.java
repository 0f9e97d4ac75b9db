/*
 * Builds an Observable source that passes three strings to the API's submitTriple call each time
 * it is subscribed. Because enqueue runs the call asynchronously, subscribe returns at once and
 * emits nothing itself. Every signal comes from the GenericTripleArgCallback built from this
 * object and the emitter, and subscribing twice sends two requests.
 */
package app.comment.source;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class GenericTripleArgObservable<T> implements ObservableOnSubscribe<T> {
    public final UserRepository repository;
    public final String arg1;
    public final String arg2;
    public final String arg3;

    public GenericTripleArgObservable(UserRepository repository, String arg1, String arg2, String arg3) {
        this.repository = repository;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<T> emitter) {
        UserRepository.getApi(this.repository).submitTriple(this.arg1, this.arg2, this.arg3).enqueue(new GenericTripleArgCallback(this, emitter));
    }
}
