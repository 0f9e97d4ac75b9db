/*
 * Adapts the getCachedValue request into an Observable source. Each subscription looks up the
 * repository's API and starts the call for key asynchronously with enqueue. It then hands the
 * emitter to CachedValueCallback, which ends the stream.
 */
package app.comment.source;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CachedValueObservable<T> implements ObservableOnSubscribe<T> {
    public final UserRepository repository;
    public final String key;

    public CachedValueObservable(UserRepository repository, String key) {
        this.repository = repository;
        this.key = key;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<T> emitter) {
        UserRepository.getApi(this.repository).getCachedValue(this.key).enqueue(new CachedValueCallback(this, emitter));
    }
}
