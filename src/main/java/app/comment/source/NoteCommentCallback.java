/*
 * Turns the result of one Retrofit note-comment call into RxJava signals on the emitter it was
 * built with. A transport failure becomes an ApiError carrying the throwable's text. A response is
 * checked through BannerModel.checkResponse, using the owning source's bannerModel. Each path ends
 * with onComplete.
 */
package app.comment.source;

import app.comment.error.ApiError;
import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.model.recipe.NoteComment;
import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NoteCommentCallback implements Callback<NoteComment> {
    @Override
    public void onFailure(Call call, Throwable th) {
        // With a null throwable no error is raised, and the stream just completes with no item.
        if (th != null) {
            this.downstream.onError(new ApiError(0, th.toString(), 1, null));
        }
        this.downstream.onComplete();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A server error is reported, yet any body is still emitted before completing.
        XCFServerError checkResponse = BannerModel.checkResponse(this.source.bannerModel, response);
        // checkResponse returns null when it finds no server error; a null from toRuntimeException
        // also leaves the error unreported.
        if (checkResponse != null) {
            RuntimeException runtimeException = checkResponse.toRuntimeException();
            if (runtimeException != null) {
                this.downstream.onError(new ApiError(0, runtimeException.toString(), 1, null));
            }
        }
        NoteComment body = response != null ? (NoteComment) response.body() : null;
        if (body != null) {
            this.downstream.onNext(body);
        }
        this.downstream.onComplete();
    }

    /**
     * Read only for its bannerModel, which checkResponse needs to judge the response.
     */
    public final NoteCommentSource source;

    public final ObservableEmitter downstream;

    public NoteCommentCallback(NoteCommentSource noteCommentSource, ObservableEmitter observableEmitter) {
        this.source = noteCommentSource;
        this.downstream = observableEmitter;
    }
}
