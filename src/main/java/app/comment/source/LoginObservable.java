/*
 * Starts an asynchronous login request each time the observable is subscribed to, sending the
 * stored login name, password, verify code and client id through the repository's API. The result
 * arrives later on a LoginCallback that is bound to this object and to the subscriber's emitter.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.user.User;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Pair;

public final class LoginObservable implements ObservableOnSubscribe<Pair<String, User>> {

    public final String loginName;
    public final String password;
    public final String verifyCode;
    public final String clientId;
    public final AccountRepository repository;

    public LoginObservable(AccountRepository repository, String loginName, String password, String verifyCode, String clientId) {
        this.repository = repository;
        this.loginName = loginName;
        this.password = password;
        this.verifyCode = verifyCode;
        this.clientId = clientId;
    }

    @Override
    public void subscribe(ObservableEmitter<Pair<String, User>> e) {
        // enqueue returns at once. The emitter is signalled only from LoginCallback, which reaches
        // repository through this object.
        this.repository.getAPI().login(loginName, password, verifyCode, clientId
        ).enqueue(new LoginCallback(this, e));
    }
}
