/*
 * Subscribing enqueues one user-list request through ServiceExtensions.requestDefault on
 * UserRepository's API, with both optional arguments left at their defaults. The reply is routed
 * to a ResponseEmitterCallback built from this source and the emitter.
 */
package app.comment.source;

import app.comment.data.remote.api.ext.ServiceExtensions;

public final class UserListDefaultSource<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> {
    public final UserRepository outer;

    public UserListDefaultSource(UserRepository outer) {
        this.outer = outer;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> emitter) {
        // Kotlin default-argument bridge: mask 3 uses the defaults of both parameters
        ServiceExtensions.requestDefault(UserRepository.getApi(this.outer), null, 0, 3, null).enqueue(new ResponseEmitterCallback(this, emitter));
    }
}
