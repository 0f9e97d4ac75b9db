/*
 * Turns the user-list response started by AnonymousParamCheckAction into emitter events. The body
 * is a Pair of the users and a Cursor, and it is re-emitted as a Pair of the same users and the
 * next cursor string. Failures and server errors found by the repository's check become errors,
 * and onComplete is always called last.
 */
package app.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.feed.net.RequestException;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.XCFServerError;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserPageObserver implements Callback {
    public UserPageObserver(AnonymousParamCheckAction source, Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        super();
        this.this$0 = source;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (t != null) {
            this.emitter.onError(new RequestException(0, t.toString(), 1, null));
        }

        this.emitter.onComplete();
    }

    @Override
    public void onResponse(Call call, Response response) {
        XCFServerError serverError = RecipeMetaRepository.checkResponse(this.this$0.this$0, response);
        Pair body = null;
        if (serverError != null) {
            RuntimeException exception = serverError.toRuntimeException();
            if (exception != null) {
                this.emitter.onError(new RequestException(0, exception.toString(), 1, null));
            }
        }

        if (response != null) {
            body = (Pair) response.body();
        }
        if (body != null) {
            Object users = body.getFirst();
            // The second element must be a Cursor, and only its next-cursor string is passed on.
            String nextCursor = ((Cursor) body.getSecond()).getNextCursor();
            // A null next cursor is replaced by an empty string, so a Cursor whose next cursor is
            // null produces Pair(users, "") while one holding "abc" produces Pair(users, "abc").
            if (nextCursor == null) {
                nextCursor = "";
            }

            this.emitter.Wwwwwwwwwwwwwwww(new Pair<>(users, nextCursor));
        }

        this.emitter.onComplete();
    }

    public final AnonymousParamCheckAction this$0;

    public final Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter;
}
