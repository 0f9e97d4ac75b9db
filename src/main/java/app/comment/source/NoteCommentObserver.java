/*
 * Carries the result of a single NoteComment request back into an RxJava emitter owned by
 * NoteCommentSourceAlt. onFailure turns a transport error into an ApiException with the
 * throwable's text. onResponse asks the repository, via the source's owner, for a server error,
 * then emits the body if present, and both callbacks finish with onComplete.
 */
package app.comment.source;

import app.comment.api.ApiException;
import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.model.recipe.NoteComment;

import io.reactivex.ObservableEmitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NoteCommentObserver implements Callback<NoteComment> {
  public final NoteCommentSourceAlt owner;

  public final ObservableEmitter observer;

  public NoteCommentObserver(NoteCommentSourceAlt owner,
      ObservableEmitter observer) {
    this.owner = owner;
    this.observer = observer;
  }

  @Override
  public void onFailure(
      Call<NoteComment> call,
      Throwable t) {
    if (t!=null) {
      observer.onError(new ApiException(0,t.toString(), 1, null));
    }
    observer.onComplete();
  }

  @Override
  public void onResponse(
      Call<NoteComment> call,
      Response<NoteComment> response) {
    NoteComment data = null;
    XCFServerError xcfServerError = DraroDorRepository.parseServerError(owner.owner,response);
    if (xcfServerError!=null) {
      RuntimeException runtimeException = xcfServerError.toRuntimeException();
      if (runtimeException!=null) {
        Throwable e = runtimeException;
        observer.onError(new ApiException(0,e.toString(), 1, null));
      }
    }
    // The body is read even when a server error was emitted above; a null response or body
    // produces no onNext.
    NoteComment apiResult = response != null ? response.body() : null;
    if (apiResult!=null) {
      data = apiResult;
    }
    if (data!=null) {
      observer.onNext(data);
    }
    observer.onComplete();
  }
}
