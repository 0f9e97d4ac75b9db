/*
 * Bridges a Retrofit callback for one page of note search results into the RxJava emitter that
 * DraroDorSearchSource hands over. A transport failure becomes an ApiException holding the
 * throwable's text. A response is checked for a server error through the repository reached via
 * the source's owner, and a non-null body is emitted with onNext.
 */
package app.comment.source;

import app.comment.api.ApiException;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.model.recipe.DraroDor;

import io.reactivex.ObservableEmitter;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Delivers one page of search results, a cursor with its notes, to the emitter of a
 * DraroDorSearchSource. Every path ends with onComplete.
 */
public final class DraroDorSearchObserver implements Callback<Pair<Cursor, List<DraroDor>>> {
  public final DraroDorSearchSource owner;

  public final ObservableEmitter observer;

  public DraroDorSearchObserver(DraroDorSearchSource owner,
      ObservableEmitter observer) {
    this.owner = owner;
    this.observer = observer;
  }

  @Override
  public void onFailure(
      Call<Pair<Cursor, List<DraroDor>>> call,
      Throwable t) {
    if (t!=null) {
      observer.onError(new ApiException(0,t.toString(), 1, null));
    }
    observer.onComplete();
  }

  @Override
  public void onResponse(
      Call<Pair<Cursor, List<DraroDor>>> call,
      Response<Pair<Cursor,List<DraroDor>>> response) {
    Pair<Cursor,List<DraroDor>> data = null;
    // owner.owner is the repository behind the search source; any parsed server error is emitted
    // before the body is examined.
    XCFServerError xcfServerError = DraroDorRepository.parseServerError(owner.owner,response);
    if (xcfServerError!=null) {
      RuntimeException runtimeException = xcfServerError.toRuntimeException();
      if (runtimeException!=null) {
        Throwable e = runtimeException;
        observer.onError(new ApiException(0,e.toString(), 1, null));
      }
    }
    // A null response or a null body skips onNext, so the subscriber receives only the terminal
    // signals.
    Pair<Cursor,List<DraroDor>> pagedList = response != null ? response.body() : null;
    if (pagedList!=null) {
      data = pagedList;
    }
    if (data!=null) {
      observer.onNext(data);
    }
    observer.onComplete();
  }
}
