/*
 * Supplies the current user's description to an Observable, falling back to an empty string.
 */
package app.core.feature.debug.ui.base;

import com.selrolix.dalsaren.model.user.User;

import java.util.concurrent.Callable;

import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry;

public final class DescCallable implements Callable<String> {

    @Override
    public final String call() {
        User user = UserRegistry.INSTANCE.getCurrentUser();
        if (user != null) {
            String desc = user.getDesc();
            if (desc != null) {
                return desc;
            }
        }
        // Reached when no user is stored or the user has no description; RxJava 2 treats a null
        // result from a Callable as an error.
        return "";
    }
}
