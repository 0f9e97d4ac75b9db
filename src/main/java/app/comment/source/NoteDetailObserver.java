/*
 * Turns the outcome of a note-detail request into emitter events for a NoteDetailSource
 * subscriber. A transport failure becomes an error, a server error found by the repository's
 * response check becomes an error, and a non-null body is emitted as an item. Both callbacks then
 * always call onComplete, so a response that carries both a server error and a body yields an
 * error, then the item, then completion, in that order.
 */
package app.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.feed.net.RequestException;
import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.ui.recipe.drarodor.detail.NoteDetailContent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NoteDetailObserver implements Callback<NoteDetailContent> {
    public NoteDetailObserver(NoteDetailSource source, Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        super();
        this.this$0 = source;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call<NoteDetailContent> call, Throwable t) {
        RecipeMetaRepository.logger.debug("onFailure, msg = " + (t != null ? (Object) t : "null"));
        if (t != null) {
            this.emitter.onError(new RequestException(0, t.toString(), 1, null));
        }

        // Runs even when t is null, so the subscriber still gets a terminal call.
        this.emitter.onComplete();
    }

    @Override
    public void onResponse(Call<NoteDetailContent> call, Response<NoteDetailContent> response) {
        RecipeMetaRepository.logger.debug("onResponse");
        // The source's own this$0 is the repository whose checkResponse inspects the response.
        XCFServerError serverError = RecipeMetaRepository.checkResponse(this.this$0.this$0, response);
        NoteDetailContent content = null;
        if (serverError != null) {
            RuntimeException exception = serverError.toRuntimeException();
            if (exception != null) {
                this.emitter.onError(new RequestException(0, exception.toString(), 1, null));
            }
        }

        if (response != null) {
            content = response.body();
        }
        if (content != null) {
            this.emitter.Wwwwwwwwwwwwwwww(content);
        }

        this.emitter.onComplete();
    }

    public final NoteDetailSource this$0;

    public final Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter;
}
