/*
 * Turns the asynchronous outcome of a follow-list request into emitter events. onFailure reports
 * the transport error. onResponse checks the response for a server error through the source's
 * repository, then passes any body's items and next-cursor string to emitter.Wwwwwwwwwwwwwwww.
 * Both methods end with onComplete.
 */
package app.comment.source;

import com.selrolix.dalsaren.io.network.ApiException;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.XCFServerError;

import java.util.List;

import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserFollowCallback implements Callback
{
  public final UserFollowSource userFollowSource;
  public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter;

  public UserFollowCallback(UserFollowSource userFollowSource,
      Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
    this.userFollowSource = userFollowSource;
    this.emitter = emitter;
  }
  
  @Override
  public void onFailure(Call call, Throwable th)
  {
    if (th != null) {
      // A null throwable reports no error, so the emitter only receives onComplete.
      emitter.onError(new ApiException(0, th.toString(), 1, null));
    }
    emitter.onComplete();
  }
  
  @Override
  public void onResponse(Call call, Response response)
  {
    XCFServerError serverError = UserRepository.checkServerError(userFollowSource.userRepository, response);
    Pair body = null;
    if (serverError != null)
    {
      RuntimeException runtimeException = serverError.toRuntimeException();
      if (runtimeException != null) {
        // Execution does not stop after this error: a body that is present is still passed on, and
        // onComplete still runs.
        emitter.onError(new ApiException(0, runtimeException.toString(), 1, null));
      }
    }
    if (response != null) {
      body = (Pair)response.body();
    }
    if (body != null)
    {
      List localList = (List)body.component1();
      Cursor cursor = (Cursor)body.component2();
      String nextCursor;
      // The Cursor is swapped for its next-cursor string to match the String type the source
      // declares; for example, a null getNextCursor() turns (items, cursor) into (items, "").
      emitter.Wwwwwwwwwwwwwwww(new Pair<>(localList,
          (nextCursor = cursor.getNextCursor()) == null ? "" : nextCursor));
    }
    emitter.onComplete();
  }
}
