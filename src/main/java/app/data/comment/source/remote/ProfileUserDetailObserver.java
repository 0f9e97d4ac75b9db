/*
 * Subscription that requests the notifications identified by key from the ActivityProvider's API
 * service. It hands the result to an AuthorProfileClickListener, which emits the next cursor with
 * the parsed notification list, or an error.
 */
package app.data.comment.source.remote;

import com.selrolix.dalsaren.model.notification.BaseNotification;

import java.util.List;

public final class ProfileUserDetailObserver<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwww_2<String, List<BaseNotification>>> {
    public final ActivityProvider provider;
    public final String key;

    public ProfileUserDetailObserver(ActivityProvider provider, String key) {
        this.provider = provider;
        this.key = key;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwww_2<String, List<BaseNotification>>> emitter) {
        // Passing this lets the listener reach the ActivityProvider's error parser and JSON
        // converter.
        ActivityProvider.getApiService(provider).getNotifications(key).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new AuthorProfileClickListener(this, emitter));

    }
}
