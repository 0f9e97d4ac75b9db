/*
 * Handles the outcome of the single-comment request started by FragmentUtils and reports it to
 * that subscription's Boolean emitter. The throwable overload forwards a non-null throwable and
 * then completes. The response overload reports a server error parsed by the ActivityProvider,
 * emits true when the response carries a body, and then completes.
 */
package app.data.comment.source.remote;

import com.selrolix.dalsaren.model.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;

public final class BannerVideoPresenter implements Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> {
    public final FragmentUtils provider;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter;

    public BannerVideoPresenter(FragmentUtils provider, Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        this.provider = provider;
        this.emitter = emitter;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> emitter, Throwable throwable) {
        if (throwable != null) {
            this.emitter.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(throwable);
        }
        this.emitter.onComplete();
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> emitter, Wwwwwwwwwwwwwwwwwww.Wwww<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> response) {
        // The error is looked up through provider.provider, the ActivityProvider held by the
        // owning FragmentUtils.
        XCFServerError serverError = ActivityProvider.parseServerError(provider.provider, response);
        ServerError fail = null;
        if (serverError != null) {
            fail = serverError.toRuntimeException();
        }

        if (fail != null) {
            this.emitter.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(fail);
        }

        // A null response or null body emits no value, so the subscriber sees only completion, or
        // the error reported above.
        if ((response != null ? response.body() : null) != null) {
            this.emitter.Wwwwwwwwwwwwwwww(true);
        }

        this.emitter.onComplete();
    }
}
