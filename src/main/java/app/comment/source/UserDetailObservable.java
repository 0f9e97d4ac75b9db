/*
 * Fetches a user's details each time it is subscribed to. It asks the repository's API for the
 * stored userId and enqueues the call with a UserDetailCallback, which signals the subscriber's
 * emitter.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.user.User;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class UserDetailObservable implements ObservableOnSubscribe<Quadruple<User, Integer, String, String>> {
    public final AccountRepository repository;
    public final String userId;


    public UserDetailObservable(AccountRepository repository, String userId) {
        this.repository = repository;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<Quadruple<User, Integer, String, String>> e) {
        // Each subscription starts its own request, and nothing is cached between subscribers.
        this.repository.getAPI().getUserDetail(
                userId
        ).enqueue(new UserDetailCallback(this, e));
    }
}
