/*
 * A consumer that answers each OnCreateDraroDor event by calling the follow fragment's onRefresh,
 * ignoring the event's contents and keeping only the fragment reference.
 */
package app.flow.event;

import app.flow.core.util.functions.Consumer;

import com.selrolix.dalsaren.model.OnCreateDraroDor;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;

public final class CallbackConsumer<T> implements Consumer<OnCreateDraroDor> {
    public final FollowFragment fragment;

    public CallbackConsumer(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public final void accept(OnCreateDraroDor onCreateDraroDor) {
        this.fragment.onRefresh();
    }
}
