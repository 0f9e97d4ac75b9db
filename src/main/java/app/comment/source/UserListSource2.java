/*
 * Captures a repository and four strings, and on each subscribe calls fetchUser with them in
 * constructor order. The enqueued call reports to a UserListObserver, which emits the reply as a
 * Pair of String and User.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.user.User;

import kotlin.Pair;
import retrofit2.Callback;

public final class UserListSource2<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<Pair<String, User>> {
    public final UserRepository outer;
    public final String firstParam;
    public final String secondParam;
    public final String thirdParam;
    public final String fourthParam;

    public UserListSource2(UserRepository outer, String firstParam, String secondParam, String thirdParam, String fourthParam) {
        this.outer = outer;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.thirdParam = thirdParam;
        this.fourthParam = fourthParam;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2<Pair<String, User>> emitter) {
        // UserListObserver implements the raw Callback type, so the cast lets enqueue accept it
        // without a compile-time check of the body type.
        UserRepository.getApi(this.outer).fetchUser(this.firstParam, this.secondParam, this.thirdParam, this.fourthParam).enqueue((Callback) new UserListObserver(this, emitter));
    }
}
