/*
 * Retrofit callback for the bind-phone request that turns the outcome into Rx signals on the
 * emitter captured by BindPhoneObservable, ending both callback paths with onComplete.
 */
package app.comment.source;

import app.comment.api.ApiException;
import com.selrolix.dalsaren.model.XCFServerError;

import io.reactivex.ObservableEmitter;
import model.EmptyResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BindCallback implements Callback<EmptyResult> {
  public final BindPhoneObservable this$0;

  public final ObservableEmitter $emitter;

  public BindCallback(BindPhoneObservable observable, ObservableEmitter emitter) {
    this.this$0 = observable;
    this.$emitter = emitter;
  }

  @Override
  public void onFailure(Call<EmptyResult> call, Throwable t) {
    // A null throwable skips onError, so the stream then just completes with no item.
    if (t != null)
      this.$emitter.onError(new ApiException(0, t.toString(), 1, null)); 
    this.$emitter.onComplete();
  }

  @Override
  public void onResponse(Call<EmptyResult> call, Response<EmptyResult> response) {
    if (response != null) {
      EmptyResult result = response.body();
      if (result != null)
        this.$emitter.onNext(result); 
    } 
    // Runs after any body has been emitted, so one response can yield both onNext and onError;
    // parseError also receives the response when it is null.
    XCFServerError serverError = AccountRepository.parseError(this.this$0.this$0, response);
    if (serverError != null) {
      RuntimeException runtimeException = serverError.toRuntimeException();
      if (runtimeException != null)
        this.$emitter.onError(new ApiException(0, runtimeException.toString(), 1, null)); 
    } 
    this.$emitter.onComplete();
  }
}
