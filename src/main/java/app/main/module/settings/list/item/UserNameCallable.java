/*
 * Reads the current session user's name each time it is called. It returns an empty string when
 * there is no user or the name is null, so the result is never null.
 */
package app.main.module.settings.list.item;

import app.main.module.account.session.UserSession;

import com.selrolix.dalsaren.model.user.BaseUser;

import java.util.concurrent.Callable;

public final class UserNameCallable implements Callable<String> {
    @Override
    public String call() {
        BaseUser user = UserSession.INSTANCE.getCurrentUser();
        if (user != null) {
            String name = user.getName();
            if (name != null) {
                return name;
            }
        }
        return "";
    }
}
